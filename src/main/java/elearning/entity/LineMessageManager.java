/*
 * Posts the logged-in user's id to the message server's GetMessages endpoint and turns the reply's
 * Data array into LineMessage objects. Messages whose id LineMessageDBUtil already holds are
 * skipped, so the list has only the ones the local database lacks; this class does not store them
 * itself. Any failure in the request or in parsing gives null rather than a partial list.
 */
package elearning.entity;

import android.content.Context;
import android.os.Bundle;

import elearning.App;
import elearning.config.AppBuildConfig;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseInfo;
import elearning.db.push.LineMessageDBUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 从消息服务器获取当前用户的消息，只返回本地尚未保存的新消息
 */
public class LineMessageManager extends AbstractManager<List<LineMessage>> {

	public LineMessageManager(Context context) {
		super(context);
	}

	@Override
	protected String getResponseString(Bundle bundle) {
		try {
			JSONObject params = new JSONObject();
			// App.user must be set; a null user throws here, and the catch below returns null.
			params.put("UserId", App.user.getLoginId());
			ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_LINE + "/Message/GetMessages",
					new CSParams(CSParams.ParamType.JSON, params.toString()));
			return info.isResponseOK() ? info.responseString : null;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected List<LineMessage> parse(String responseString) {
		try {
			JSONArray array = new JSONObject(responseString).getJSONArray("Data");
			LineMessageDBUtil db = new LineMessageDBUtil(context);
			List<LineMessage> result = new ArrayList<LineMessage>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				LineMessage msg = new LineMessage();
				msg.id = json.getInt("Id");
				// The check comes before the other fields are read, so a known id costs no further
				// parsing.
				if (db.contains(msg.id))
					continue;
				msg.title = json.optString("Title");
				msg.content = json.optString("Content");
				// Missing optional fields fall back to empty strings, zero and false, so they do
				// not fail the whole list.
				msg.publishedTime = json.optLong("PublishTime");
				msg.hasRead = json.optBoolean("HasRead");
				result.add(msg);
			}
			return result;
		} catch (Exception e) {
			return null;
		}
	}
}
