/*
 * Courseware list of the current course built on CourseListPage, with the description as each
 * row's info line. A tap shows the row's Url over the list, or its Content HTML when Url is empty.
 */
package elearning.view.page;

import elearning.CustomActivity;
import ufs.conn.UFSUrlHelper;

import org.json.JSONObject;

/**
 * 课件（137）：当前课程的课件，点击在页面内打开
 */
public class QSXTCoursewarePage extends CourseListPage {

	public QSXTCoursewarePage(CustomActivity customActivity) {
		super(customActivity);
	}

	@Override
	protected void initTitle() {
		title = "课件";
	}

	@Override
	protected String getUrl() {
		return UFSUrlHelper.ufs("Courseware/GetList");
	}

	@Override
	protected String getItemInfo(JSONObject item) {
		return item.optString("Description");
	}

	@Override
	protected void onListItemClick(int location) {
		JSONObject item = mSourceList.get(location);
		showWeb(item.optString("Url"), item.optString("Content"));
	}
}
