/*
 * Feedback form whose flag picks the title and is sent as Flag with both the submission and the
 * history request. Each history item shows the user's text, with a reply line only when one
 * exists.
 */
package elearning.view.page;

import android.os.Bundle;

import elearning.CustomActivity;
import ufs.conn.UFSUrlHelper;

import org.json.JSONObject;

/**
 * 意见反馈：flag 0 助手的意见回馈（506），flag 1 学习平台问题反馈（811）。文字发到服务器，下方列出已提交的反馈。
 */
public class FeedbackPage extends PostPage {
	private int flag;

	public FeedbackPage(CustomActivity customActivity, int flag) {
		super(customActivity, flag == 0 ? "意见回馈" : "问题反馈", false);
		this.flag = flag;
		// The history loads as soon as the page is built, after flag is set, because putParams
		// reads it.
		loadHistory();
	}

	@Override
	protected String getPostUrl() {
		return UFSUrlHelper.ufs("Feedback/Submit");
	}

	@Override
	protected String getListUrl() {
		return UFSUrlHelper.ufs("Feedback/GetList");
	}

	@Override
	protected void putParams(Bundle params) {
		params.putString("Flag", String.valueOf(flag));
	}

	@Override
	protected String formatItem(JSONObject item) {
		String reply = item.optString("Reply");
		// An empty Reply adds nothing; otherwise a second line with the reply follows.
		return "我：" + item.optString("Content") + (reply.length() == 0 ? "" : "\n回复：" + reply);
	}
}
