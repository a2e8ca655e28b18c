package ufs.page.bbs;

import android.os.Bundle;

import elearning.CustomActivity;
import elearning.constants.PagesUrl;
import elearning.view.page.ServerListPage;

import org.json.JSONObject;

/**
 * 论坛版块（302）：所选分类下的版块，点击打开版块的帖子（303）
 */
public class BBSForumPage extends ServerListPage {
	public static JSONObject current;
	private String categoryId;

	public BBSForumPage(CustomActivity customActivity) {
		super(customActivity);
	}

	@Override
	protected void initTitle() {
		title = BBSCategoryPage.current == null ? "版块" : BBSCategoryPage.current.optString("Title");
	}

	@Override
	protected String getUrl() {
		return PagesUrl.ufs("Bbs/GetForums");
	}

	@Override
	protected void putParams(Bundle params) {
		categoryId = BBSCategoryPage.current == null ? "" : BBSCategoryPage.current.optString("Id");
		params.putString("CategoryId", categoryId);
	}

	@Override
	protected boolean isSameContent() {
		return BBSCategoryPage.current != null && BBSCategoryPage.current.optString("Id").equals(categoryId);
	}

	@Override
	public void receiveFocus() {
		initTitle();
		titleBarStyle.centerElementBody = title;
		super.receiveFocus();
	}

	@Override
	protected String getItemInfo(JSONObject item) {
		return item.optString("Description");
	}

	@Override
	protected void onListItemClick(int location) {
		current = mSourceList.get(location);
		customActivity.openNewPage(303);
	}
}
