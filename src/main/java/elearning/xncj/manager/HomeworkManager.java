/*
 * Lists the homework of one course: the list request goes to the school server, and each entry of
 * Data.ExerciseList becomes a Homework. getUrl builds the school-server addresses and is also used
 * by the content and cache managers in this package.
 */
package elearning.xncj.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.entity.BaseHomework;
import elearning.entity.BaseHomeworkManager;
import elearning.entity.SchoolHomeworkManager;
import elearning.util.ParserJSONUtil;
import elearning.xncj.model.Homework;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作业列表（请求学校主机，请求格式同DLLG）
 */
public class HomeworkManager extends BaseHomeworkManager {

	public HomeworkManager(Context context, String courseId) {
		super(context, courseId, null);
	}

	static String getUrl(String path) {
		// A new HtmlReloverAction is passed on each call to build the address.
		return SchoolHomeworkManager.url(new HtmlReloverAction(), path);
	}

	@Override
	protected String getResponseString(Bundle p) {
		String response = SchoolHomeworkManager.post(getUrl(SchoolHomeworkManager.LIST), SchoolHomeworkManager.params("CourseId", courseId));
		// A null response falls back to the base class's getResponseString.
		return response != null ? response : super.getResponseString(p);
	}

	@Override
	protected List<BaseHomework> parse(String responseString) {
		List<BaseHomework> entities = new ArrayList<BaseHomework>();
		try {
			JSONArray jsonArray = new JSONObject(responseString).getJSONObject("Data").getJSONArray("ExerciseList");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Homework entity = new Homework();
				entity.id = ParserJSONUtil.getString("ExerciseId", jsonObject);
				entity.title = ParserJSONUtil.getString("ExerciseName", jsonObject);
				entity.startTime = jsonObject.optLong("BeginTime");
				entity.endTime = jsonObject.optLong("EndTime");
				entity.submitTime = jsonObject.optLong("SubmitTime");
				entity.totalScore = ParserJSONUtil.getInt("TotalScore", jsonObject);
				// A missing Score reads as 0; tokenScore holds the score rounded, so 87.5 becomes
				// "88".
				entity.tokenSoce = jsonObject.optDouble("Score", 0);
				entity.tokenScore = String.valueOf(Math.round(entity.tokenSoce));
				entities.add(entity);
			}
		} catch (Exception e) {
			// One malformed entry discards the whole list and returns null, which callers can tell
			// apart from an empty list.
			entities = null;
		}
		return entities;
	}
}
