/*
 * Lists the current course's online scores from the server, and each row's info line is the score
 * prefix followed by that row's Score field.
 */
package elearning.view.page;

import elearning.CustomActivity;
import ufs.conn.UFSUrlHelper;

import org.json.JSONObject;

/**
 * 课程在线成绩（111）：当前课程各项学习任务的成绩
 */
public class CourseOnlineScorePage extends CourseListPage {

	public CourseOnlineScorePage(CustomActivity customActivity) {
		super(customActivity);
	}

	@Override
	protected void initTitle() {
		title = "在线成绩";
	}

	@Override
	protected String getUrl() {
		return UFSUrlHelper.ufs("Course/GetOnlineScores");
	}

	@Override
	protected String getItemInfo(JSONObject item) {
		return "成绩：" + item.optString("Score");
	}
}
