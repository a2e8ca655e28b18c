package elearning.entity;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import elearning.App;
import elearning.config.AppBuildConfig;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseInfo;

import org.json.JSONObject;

/**
 * Account activation, a licence check of the collection server: an empty code asks whether the
 * account is activated, a code asks the server to activate it.
 */
public class ActivateInfoManager {
	private Context context;

	public ActivateInfoManager(Context context) {
		this.context = context;
	}

	public static String getCheckUrl() {
		return AppBuildConfig.URL_COLLECTION + "/Activate/Check";
	}

	public static String getActivateUrl() {
		return AppBuildConfig.URL_COLLECTION + "/Activate/Activate";
	}

	public ActivateInfo getActivateInfo() {
		ActivateInfo info = new ActivateInfo();
		info.LoginId = App.user == null ? "" : App.user.getLoginId();
		info.CollegeUrl = App.collegeUrl == null ? "" : App.collegeUrl;
		info.DeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return info;
	}

	/**
	 * @return {"true"/"false", the server's message}, or null when the server is not reached
	 */
	public String[] checkActivateInfo(ActivateInfo info) {
		try {
			JSONObject params = new JSONObject();
			params.put("LoginId", info.LoginId);
			params.put("CollegeUrl", info.CollegeUrl);
			params.put("DeviceId", info.DeviceId == null ? "" : info.DeviceId);
			params.put("ActivateCode", info.ActivateCode == null ? "" : info.ActivateCode);
			String url = TextUtils.isEmpty(info.ActivateCode) ? getCheckUrl() : getActivateUrl();
			ResponseInfo response = CSInteraction.getInstance().post(url,
					new CSParams(CSParams.ParamType.JSON, params.toString()));
			if (!response.isResponseOK()) {
				return null;
			}
			JSONObject json = new JSONObject(response.responseString);
			return new String[] { json.optString("IsActivated", "false"), json.optString("Message", "") };
		} catch (Exception e) {
			return null;
		}
	}
}
