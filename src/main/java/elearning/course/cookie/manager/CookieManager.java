/*
 * Fetches the user's cookie list from the server and turns the JSON reply into a Cookie.
 * getResponseString posts the session key and returns the raw reply text, and parse turns that
 * text into the result. Both override hooks of AbstractManager.
 */
package elearning.course.cookie.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.App;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseInfo;
import elearning.course.cookie.model.Cookie;
import elearning.course.cookie.model.CookieItem;
import elearning.entity.AbstractManager;
import elearning.util.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import ufs.conn.UFSUrlHelper;

public class CookieManager extends AbstractManager<Cookie> {
	private static final String TAG = "CookieManager";

	public CookieManager(Context ctx) {
		super(ctx, TAG);
	}

	@Override
	protected String getResponseString(Bundle params) {
		List<BasicNameValuePair> p = new ArrayList<BasicNameValuePair>();
		p.add(new BasicNameValuePair(Cookie.SESSION_KEY, App.user.getUFSSesstionKey()));
		// The session key is sent as a single JSON pair. On a non-OK response the method falls
		// back to whatever the base class returns for the same params.
		ResponseInfo respInfo = CSInteraction.getInstance().post(UFSUrlHelper.getCookieUrl(),
				new CSParams(CSParams.ParamType.JSON, p), true);
		return respInfo.isResponseOK() ? respInfo.responseString : super.getResponseString(params);
	}

	@Override
	protected Cookie parse(String responseString) {
		Cookie result = new Cookie();
		// Any JSON error, such as a missing Data or Cookie key, is only printed. Items parsed
		// before the failure stay in the result, so a partial or empty Cookie is returned and
		// never null.
		try {
			JSONObject json = new JSONObject(responseString);
			JSONArray jsonArr = json.getJSONObject(Cookie.DATA).getJSONArray(Cookie.COOKIE);
			int length = jsonArr.length();
			for (int i = 0; i < length; i++) {
				CookieItem item = new CookieItem();
				JSONObject obj = jsonArr.getJSONObject(i);
				item.setName(ParserJSONUtil.getString(Cookie.NAME, obj));
				item.setValue(ParserJSONUtil.getString(Cookie.VALUE, obj));
				result.addCookieItem(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
