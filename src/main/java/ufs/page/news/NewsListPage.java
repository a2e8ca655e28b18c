/*
 * Lists news in pages of NEWS_PAGE_SIZE from GetNewsList, each row showing its PublishTime as
 * extra info. A tapped row opens the detail page, and the right title-bar button opens the search
 * page.
 */
package ufs.page.news;

import elearning.CustomActivity;
import elearning.constants.Constant;
import elearning.constants.PageIdBase;
import elearning.view.TitleBarStyle;
import elearning.view.page.ServerListPage;

import ufs.conn.UFSUrlHelper;

import org.json.JSONObject;

/**
 * 新闻列表（401）：信息中心的新闻，分页；右键打开搜索（403），点击打开详情（402）
 */
public class NewsListPage extends ServerListPage {
	public NewsListPage(CustomActivity customActivity) {
		super(customActivity);
		// Rows are picked under this id, which the detail page reads back.
		itemPageId = PageIdBase.InfomationCenterPageId.NEWS_DETAIL;
		titleBarStyle = new TitleBarStyle(title, TitleBarStyle.RIGHT_SEARCH, "");
		// Needed after replacing titleBarStyle, or the old bar stays shown.
		updateTitleBar();
	}

	@Override
	protected void initTitle() {
		title = "新闻";
	}

	@Override
	protected String getUrl() {
		return UFSUrlHelper.news("GetNewsList");
	}

	@Override
	protected int getPageSize() {
		return Constant.NEWS_PAGE_SIZE;
	}

	@Override
	protected String getItemInfo(JSONObject item) {
		return item.optString("PublishTime");
	}

	@Override
	public boolean onRightElementPressed() {
		customActivity.openNewPage(PageIdBase.InfomationCenterPageId.NEWS_SEARCH);
		return true;
	}
}
