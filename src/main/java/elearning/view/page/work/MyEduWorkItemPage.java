/*
 * Detail page for one homework picked on the list page. It requests no URL and adds no parameters,
 * and builds its text from the picked JSON item: course, start-to-end period, and score or
 * deadline.
 */
package elearning.view.page.work;

import android.os.Bundle;

import elearning.CustomActivity;
import elearning.constants.PageIdBase;
import elearning.view.page.DetailPage;

import org.json.JSONObject;

/**
 * 我的作业详情（202）：所选作业的课程、期限、成绩与说明
 */
public class MyEduWorkItemPage extends DetailPage {

	public MyEduWorkItemPage(CustomActivity customActivity) {
		super(customActivity, "作业详情");
	}

	@Override
	protected JSONObject getPicked() {
		return MyEduWorkPage.picked(PageIdBase.WorkPageId.MY_WORK_ITEM);
	}

	@Override
	protected String getUrl() {
		return null;
	}

	@Override
	protected void putParams(Bundle params, JSONObject picked) {
	}

	@Override
	protected String getInfo(JSONObject item) {
		// Gives, for example, 课程：X, then 期限：start 至 end, then the state line from
		// MyEduWorkPage.getState.
		return "课程：" + item.optString("CourseName") + "\n期限：" + item.optString("StartTime") + " 至 "
				+ item.optString("EndTime") + "\n" + MyEduWorkPage.getState(item);
	}
}
