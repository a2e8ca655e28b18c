package ufs.page.bbs;

import android.os.Bundle;

import elearning.CustomActivity;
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
		itemPageId = 303;
	}

	@Override
	protected void initTitle() {
		title = picked(302) == null ? "版块" : picked(302).optString("Title");
	}

	@Override
	protected String getUrl() {
		return UFSUrlHelper.ufs("Bbs/GetForums");
	}

	@Override
	protected void putParams(Bundle params) {
		categoryId = pickedId(302);
		params.putString("CategoryId", categoryId);
	}

	@Override
	protected boolean isSameContent() {
		return picked(302) != null && picked(302).optString("Id").equals(categoryId);
	}

	@Override
	protected String getItemInfo(JSONObject item) {
		return item.optString("Description");
	}
}
