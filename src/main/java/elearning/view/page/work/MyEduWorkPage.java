/*
 * Server list of the user's homework, one line per item with course name and state. itemPageId
 * points to the detail page, which reads the picked item.
 */
package elearning.view.page.work;

import elearning.CustomActivity;
import elearning.constants.PageIdBase;
import elearning.view.page.ServerListPage;

import ufs.conn.UFSUrlHelper;

import org.json.JSONObject;

/**
 * 我的作业（201）：用户各门课程的作业，点击查看该作业（202）
 */
public class MyEduWorkPage extends ServerListPage {
	public MyEduWorkPage(CustomActivity customActivity) {
		super(customActivity);
		itemPageId = PageIdBase.WorkPageId.MY_WORK_ITEM;
	}

	@Override
	protected void initTitle() {
		title = "我的作业";
	}

	@Override
	protected String getUrl() {
		return UFSUrlHelper.ufs("Homework/GetMyHomeworks");
	}

	@Override
	protected String getItemInfo(JSONObject item) {
		return item.optString("CourseName") + "  " + getState(item);
	}

	static String getState(JSONObject item) {
		// optString returns "" for a missing key. So a Score of "85" gives 成绩：85, and an absent or
		// empty Score gives 截止： followed by EndTime.
		String score = item.optString("Score");
		return score.length() > 0 ? "成绩：" + score : "截止：" + item.optString("EndTime");
	}
}
