/*
 * Lists the current course's discussions, and each row's info line shows the author and publish
 * time.
 */
package elearning.view.page;

import elearning.CustomActivity;
import elearning.constants.PageIdBase;
import ufs.conn.UFSUrlHelper;

import org.json.JSONObject;

/**
 * 课程讨论（150）：当前课程的讨论，点击查看详情与回复（151）
 */
public class DiscussPage extends CourseListPage {
	public DiscussPage(CustomActivity customActivity) {
		super(customActivity);
		// Setting itemPageId makes a tapped row open the discussion detail page, which then reads
		// the picked row.
		itemPageId = PageIdBase.CoursePageId.DISCUSS_DETAIL;
	}

	@Override
	protected void initTitle() {
		title = "课程讨论";
	}

	@Override
	protected String getUrl() {
		return UFSUrlHelper.ufs("Discuss/GetList");
	}

	@Override
	protected String getItemInfo(JSONObject item) {
		return item.optString("Author") + "  " + item.optString("PublishTime");
	}
}
