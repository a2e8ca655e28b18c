/*
 * Holds the e-book reading permission as a process-wide singleton. authorize posts the session key
 * and the requested type to the UFS server, and changes the state only on an OK response whose
 * Status is 0.
 */
package ebook.entity;

import android.content.Context;

import elearning.App;
import elearning.config.AppBuildConfig;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseInfo;

import org.json.JSONObject;

/**
 * 电子书阅读授权（许可检查）：只有授权服务器同意时状态才会改变
 */
public class AuthorizeControler {
	public enum AuthorizeType {
		unable, read
	}

	private static AuthorizeControler instance;
	/**
	 * Starts as unable, so reading is not permitted until a call succeeds.
	 */
	private AuthorizeType state = AuthorizeType.unable;

	private AuthorizeControler() {
	}

	public static synchronized AuthorizeControler getInstance(Context context) {
		if (instance == null)
			instance = new AuthorizeControler();
		return instance;
	}

	public AuthorizeType getAuthorizeState() {
		return state;
	}

	public void authorize(AuthorizeType type) {
		try {
			JSONObject params = new JSONObject();
			params.put("SessionKey", App.user.getUFSSesstionKey());
			params.put("Type", type.name());
			ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_UFS + "/EBook/Authorize",
					new CSParams(CSParams.ParamType.JSON, params.toString()));
			// A missing Status reads as -1 and so counts as a refusal.
			if (info.isResponseOK() && new JSONObject(info.responseString).optInt("Status", -1) == 0)
				state = type;
		} catch (Exception e) {
			// Any network or JSON failure leaves the state as it was.
			e.printStackTrace();
		}
	}
}
