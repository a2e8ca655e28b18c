/*
 * String map keyed by name; setting a key again replaces its value, and an unknown key reads as
 * null.
 */
package elearning.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据包：实体之外的附加键值数据
 */
public class DataPackage {

	private Map<String, String> data = new HashMap<String, String>();

	public void setData(String key, String value) {
		data.put(key, value);
	}

	public String getData(String key) {
		return data.get(key);
	}
}
