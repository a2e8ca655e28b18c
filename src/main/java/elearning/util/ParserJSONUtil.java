/*
 * Reads strings and ints from a JSONObject, returning a default for a null object as well.
 */
package elearning.util;

import org.json.JSONObject;

/**
 * JSON读取工具：键不存在或为null时返回默认值
 */
public class ParserJSONUtil {

	public static String getString(String key, JSONObject json) {
		// isNull is true both for a missing key and for JSON null, so either gives ""; a number is
		// returned as its text.
		if (json == null || json.isNull(key)) return "";
		return json.optString(key, "");
	}

	public static int getInt(String key, JSONObject json) {
		return getInt(key, json, 0);
	}

	public static int getInt(String key, JSONObject json, int def) {
		// A value that cannot be read as a number also yields def through optInt.
		if (json == null || json.isNull(key)) return def;
		return json.optInt(key, def);
	}
}
