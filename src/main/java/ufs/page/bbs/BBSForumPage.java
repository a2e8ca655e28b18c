/*
 * Lists the forums of the picked category from Bbs/GetForums, titled with the picked item's Title,
 * with each forum's description as detail text; a tap opens the BBS_TOPIC page.
 */
package ufs.page.bbs;

import android.os.Bundle;

import elearning.CustomActivity;
import elearning.constants.PageIdBase;
import elearning.view.page.ServerListPage;

import ufs.conn.UFSUrlHelper;

import org.json.JSONObject;

/**
 * 论坛版块（302）：所选分类下的版块，点击打开版块的帖子（303）
 */
public class BBSForumPage extends ServerListPage {
	private String categoryId;

	public BBSForumPage(CustomActivity customActivity) {
		super(customActivity);
		itemPageId = PageIdBase.BbsPageId.BBS_TOPIC;
	}

	@Override
	protected void initTitle() {
		title = picked(PageIdBase.BbsPageId.BBS_FORUM) == null ? "版块" : picked(PageIdBase.BbsPageId.BBS_FORUM).optString("Title");
	}

	@Override
	protected String getUrl() {
		return UFSUrlHelper.ufs("Bbs/GetForums");
	}

	@Override
	protected void putParams(Bundle params) {
		// The id that is sent is kept in categoryId so isSameContent can compare against it later.
		categoryId = pickedId(302);
		params.putString("CategoryId", categoryId);
	}

	@Override
	protected boolean isSameContent() {
		// True only when an item is picked for BBS_FORUM and its Id equals the category id last
		// sent.
		return picked(PageIdBase.BbsPageId.BBS_FORUM) != null && picked(PageIdBase.BbsPageId.BBS_FORUM).optString("Id").equals(categoryId);
	}

	@Override
	protected String getItemInfo(JSONObject item) {
		return item.optString("Description");
	}
}
