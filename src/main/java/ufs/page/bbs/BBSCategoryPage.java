/*
 * Lists forum categories from the Bbs/GetCategories endpoint, with each category's description as
 * its detail text; itemPageId makes a tap open the BBS_FORUM page.
 */
package ufs.page.bbs;

import elearning.CustomActivity;
import elearning.constants.PageIdBase;
import elearning.view.page.ServerListPage;

import ufs.conn.UFSUrlHelper;

import org.json.JSONObject;

/**
 * 论坛分类（301）：点击打开分类下的版块（302）
 */
public class BBSCategoryPage extends ServerListPage {
	public BBSCategoryPage(CustomActivity customActivity) {
		super(customActivity);
		itemPageId = PageIdBase.BbsPageId.BBS_FORUM;
	}

	@Override
	protected void initTitle() {
		title = "论坛";
	}

	@Override
	protected String getUrl() {
		return UFSUrlHelper.ufs("Bbs/GetCategories");
	}

	@Override
	protected String getItemInfo(JSONObject item) {
		return item.optString("Description");
	}
}
