/*
 * Lists the topics of the picked forum from Bbs/GetTopics, titled with that forum's Title, with
 * author and publish time as each topic's detail. isForcedRefresh reports true on every call. The
 * title bar's right button opens the new-topic page.
 */
package ufs.page.bbs;

import android.os.Bundle;

import elearning.CustomActivity;
import elearning.constants.PageIdBase;
import elearning.view.TitleBarStyle;
import elearning.view.page.ServerListPage;

import ufs.conn.UFSUrlHelper;

import org.json.JSONObject;

/**
 * 版块帖子（303）：所选版块的帖子，新的在前；右键发帖（304），点击查看与回复（305）
 */
public class BBSTopicPage extends ServerListPage {
	public BBSTopicPage(CustomActivity customActivity) {
		super(customActivity);
		itemPageId = PageIdBase.BbsPageId.BBS_NEW_REP;
		titleBarStyle = new TitleBarStyle(title, TitleBarStyle.RIGHT_POST, "发帖");
		// The replaced title bar style, with its post button, takes effect through updateTitleBar.
		updateTitleBar();
	}

	@Override
	protected void initTitle() {
		title = picked(PageIdBase.BbsPageId.BBS_TOPIC) == null ? "帖子" : picked(PageIdBase.BbsPageId.BBS_TOPIC).optString("Title");
	}

	@Override
	protected String getUrl() {
		return UFSUrlHelper.ufs("Bbs/GetTopics");
	}

	@Override
	protected void putParams(Bundle params) {
		params.putString("ForumId", pickedId(PageIdBase.BbsPageId.BBS_TOPIC));
	}

	@Override
	protected boolean isForcedRefresh() {
		return true;
	}

	@Override
	protected String getItemInfo(JSONObject item) {
		return item.optString("Author") + "  " + item.optString("PublishTime");
	}

	@Override
	public boolean onRightElementPressed() {
		customActivity.openNewPage(PageIdBase.BbsPageId.BBS_NEW_TOPIC);
		// Returning true reports the press as handled.
		return true;
	}
}
