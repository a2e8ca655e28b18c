/*
 * Posts login id, password and the app's college URL as JSON to the UFS login endpoint and builds
 * a User from the answer's Data. A missing or non-zero Status stores the server's Message, or a
 * default text, in ResponseError and returns null.
 */
package elearning.entity;

import android.content.Context;

import elearning.App;
import elearning.config.AppBuildConfig;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseError;
import elearning.connection.ResponseInfo;

import org.json.JSONObject;

/**
 * Logs in against the UFS server. A refused login leaves the server's Message in ResponseError.
 */
public class UserManager {
	public UserManager(Context context) {
	}

	public static String getLoginUrl() {
		return AppBuildConfig.URL_UFS + "/Account/Login";
	}

	/**
	 * @return the user, or null (reason in ResponseError)
	 */
	public User getFromNetwork(String loginId, String password) {
		try {
			JSONObject params = new JSONObject();
			params.put("LoginId", loginId);
			params.put("Password", password);
			// A null college URL goes out as an empty string, so the key is always sent.
			params.put("CollegeUrl", App.collegeUrl == null ? "" : App.collegeUrl);
			ResponseInfo info = CSInteraction.getInstance().post(getLoginUrl(),
					new CSParams(CSParams.ParamType.JSON, params.toString()));
			// On this path the method returns null without writing any error text itself.
			if (!info.isResponseOK()) {
				return null;
			}
			JSONObject json = new JSONObject(info.responseString);
			if (json.optInt("Status", -1) != 0) {
				ResponseError.setErrorInfo(json.optString("Message", "登录失败"));
				return null;
			}
			JSONObject data = json.getJSONObject("Data");
			// The session key sits beside Data in the answer; copying it in lets the User
			// constructor read everything from one object.
			data.put("SessionKey", json.optString("SessionKey"));
			return new User(loginId, password, data);
		} catch (Exception e) {
			ResponseError.setErrorInfo("登录失败");
			return null;
		}
	}
}
