/*
 * Singleton that posts the user's id and the bundle's "id" string to the MarkRead endpoint. parse
 * reports only whether the server answered OK; it does not inspect the reply body.
 */
package elearning.entity;

import android.content.Context;
import android.os.Bundle;

import elearning.App;
import elearning.config.AppBuildConfig;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseInfo;

import org.json.JSONObject;

/**
 * 在消息服务器上把一条消息标记为已读（bundle的"id"）
 */
public class LineMsgUpdateManager extends AbstractManager<Boolean> {
	private static LineMsgUpdateManager instance;

	private LineMsgUpdateManager(Context context) {
		super(context);
	}

	public static synchronized LineMsgUpdateManager getInstance(Context context) {
		if (instance == null)
			instance = new LineMsgUpdateManager(context.getApplicationContext());
		return instance;
	}

	@Override
	protected String getResponseString(Bundle bundle) {
		try {
			JSONObject params = new JSONObject();
			params.put("UserId", App.user.getLoginId());
			// The id is read with getString, so callers must store it with putString.
			params.put("Id", bundle.getString("id"));
			ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_LINE + "/Message/MarkRead",
					new CSParams(CSParams.ParamType.JSON, params.toString()));
			return info.isResponseOK() ? info.responseString : null;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected Boolean parse(String responseString) {
		// A failed request or exception gives null upstream, which becomes false; any OK reply
		// gives true.
		return responseString != null;
	}
}
