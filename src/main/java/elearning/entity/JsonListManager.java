package elearning.entity;

import android.content.Context;
import android.os.Bundle;

import elearning.App;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseError;
import elearning.connection.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts the bundle's strings (plus the user's SessionKey) as JSON to one URL and reads the rows of
 * the answer's "Data" array. Used by the plain list pages (news, forum, my work, ...).
 */
public class JsonListManager extends AbstractManager<List<JSONObject>> {
	public static final String SESSION_KEY = "SessionKey";
	public static final String DATA = "Data";
	public static final String PAGE_INDEX = "PageIndex";
	public static final String PAGE_SIZE = "PageSize";

	private String url;

	public JsonListManager(Context context, String url) {
		super(context, null);
		this.url = url;
	}

	@Override
	protected String getResponseString(Bundle bundle) {
		ResponseInfo info = request(url, bundle);
		return info != null && info.isResponseOK() ? info.responseString : null;
	}

	@Override
	protected List<JSONObject> parse(String responseString) {
		if (responseString == null) {
			return null;
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		try {
			JSONArray array = new JSONObject(responseString).getJSONArray(DATA);
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getJSONObject(i));
			}
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	/**
	 * Sends params to url; returns null when the server took it, otherwise the message to show.
	 */
	public static String post(String url, Bundle params) {
		ResponseInfo info = request(url, params);
		if (info != null && info.isResponseOK()) {
			return null;
		}
		String error = ResponseError.getErrorInfo();
		return error == null || error.length() == 0 ? "提交失败，请检查网络" : error;
	}

	private static ResponseInfo request(String url, Bundle params) {
		JSONObject json = new JSONObject();
		try {
			if (params != null) {
				for (String key : params.keySet()) {
					json.put(key, params.get(key));
				}
			}
			if (App.user != null) {
				json.put(SESSION_KEY, App.user.getUFSSesstionKey());
			}
		} catch (Exception e) {
		}
		return CSInteraction.getInstance().post(url, new CSParams(CSParams.ParamType.JSON, json.toString()));
	}
}
