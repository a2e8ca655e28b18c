/*
 * Holds one request body for CSInteraction. The type picks form or JSON encoding.
 */
package elearning.connection;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 请求参数：JSON（键值对转为JSON对象，或现成的JSON文本）或表单
 */
public class CSParams {

	public enum ParamType {
		JSON, FORM_S
	}

	public ParamType type;
	public List<BasicNameValuePair> params;
	public String json;

	public CSParams(ParamType type, List<BasicNameValuePair> params) {
		this.type = type;
		this.params = params;
	}

	/**
	 * For a JSON type, json takes priority over any pairs when it is non-null.
	 */
	public CSParams(ParamType type, String json) {
		this.type = type;
		this.json = json;
	}
}
