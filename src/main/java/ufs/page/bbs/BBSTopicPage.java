package ufs.page.bbs;

import android.os.Bundle;

import elearning.CustomActivity;
import elearning.constants.PagesUrl;
import elearning.view.TitleBarStyle;
import elearning.view.page.ServerListPage;

import org.json.JSONObject;

/**
 * 版块帖子（303）：所选版块的帖子，新的在前；右键发帖（304），点击查看与回复（305）
 */
public class BBSTopicPage extends ServerListPage {
	public static JSONObject current;

	public BBSTopicPage(CustomActivity customActivity) {
		super(customActivity);
		titleBarStyle = new TitleBarStyle(title, TitleBarStyle.RIGHT_POST, "发帖");
		updateTitleBar();
	}

	@Override
	protected void initTitle() {
		title = BBSForumPage.current == null ? "帖子" : BBSForumPage.current.optString("Title");
	}

	@Override
	protected String getUrl() {
		return PagesUrl.ufs("Bbs/GetTopics");
	}

	@Override
	protected void putParams(Bundle params) {
		params.putString("ForumId", BBSForumPage.current == null ? "" : BBSForumPage.current.optString("Id"));
	}

	@Override
	protected boolean isForcedRefresh() {
		return true;
	}

	@Override
	public void receiveFocus() {
		initTitle();
		titleBarStyle.centerElementBody = title;
		super.receiveFocus();
	}

	@Override
	protected String getItemInfo(JSONObject item) {
		return item.optString("Author") + "  " + item.optString("PublishTime");
	}

	@Override
	protected void onListItemClick(int location) {
		current = mSourceList.get(location);
		customActivity.openNewPage(305);
	}

	@Override
	public boolean onRightElementPressed() {
		customActivity.openNewPage(304);
		return true;
	}
}
