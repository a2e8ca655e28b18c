/*
 * Shows the news item picked on the news list under NEWS_DETAIL, with DetailPage fetching its
 * detail from GetNewsDetail.
 */
package ufs.page.news;

import android.os.Bundle;

import elearning.CustomActivity;
import elearning.constants.PageIdBase;
import elearning.view.page.DetailPage;

import ufs.conn.UFSUrlHelper;

import org.json.JSONObject;

/**
 * 新闻详情（402）：列表或搜索中选中的新闻
 */
public class NewsDetailPage extends DetailPage {

	public NewsDetailPage(CustomActivity customActivity) {
		super(customActivity, "新闻详情");
	}

	@Override
	protected JSONObject getPicked() {
		return NewsListPage.picked(PageIdBase.InfomationCenterPageId.NEWS_DETAIL);
	}

	@Override
	protected String getUrl() {
		return UFSUrlHelper.news("GetNewsDetail");
	}

	@Override
	protected void putParams(Bundle params, JSONObject picked) {
		// The server is asked by the picked row's Id.
		params.putString("NewsId", picked.optString("Id"));
	}
}
