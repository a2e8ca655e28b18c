/*
 * Reuses the news list's URL and paging but puts an input field in the title bar. Edits only
 * update keyword. The right button clears the list and reloads it with keyword sent as Title, and
 * nothing is fetched before that.
 */
package ufs.page.news;

import android.os.Bundle;

import elearning.CustomActivity;
import elearning.view.TitleBarStyle;

/**
 * 新闻搜索（403）：标题栏输入关键字，右键按标题搜索
 */
public class NewsSearchPage extends NewsListPage {
	public String keyword = "";

	public NewsSearchPage(CustomActivity customActivity) {
		super(customActivity);
		titleBarStyle = new TitleBarStyle(TitleBarStyle.STYLE_BTN, "", TitleBarStyle.STYLE_INPUT, "",
				TitleBarStyle.RIGHT_SEARCH, "");
		updateTitleBar();
	}

	@Override
	protected void initTitle() {
		title = "新闻搜索";
	}

	@Override
	protected void show() {
		// Nothing is listed before a search.
		if (keyword != null && keyword.length() > 0) {
			super.show();
		}
	}

	@Override
	protected void putParams(Bundle params) {
		// Only Title is sent in place of whatever the parent adds.
		params.putString("Title", keyword);
	}

	@Override
	public void onTitleEditChanged(CharSequence s) {
		// A keyword of only spaces trims to "" and counts as empty.
		keyword = s == null ? "" : s.toString().trim();
	}

	@Override
	public boolean onRightElementPressed() {
		if (keyword == null || keyword.length() == 0) {
			showTips("请输入搜索内容");
		} else {
			closeBoard();
			// Old results are cleared first so a new search does not append to them.
			mSourceList.clear();
			notifyDataSetChanged();
			task.update(true);
		}
		return true;
	}
}
