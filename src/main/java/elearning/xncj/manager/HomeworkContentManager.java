/*
 * Fetches one homework's questions from the school server's detail endpoint and parses the Data
 * object into a BaseHomeworkContent.
 */
package elearning.xncj.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.entity.BaseHomeworkContent;
import elearning.entity.BaseHomeworkContentManager;
import elearning.entity.SchoolHomeworkManager;
import elearning.util.ParserJSONUtil;

import org.json.JSONObject;

/**
 * 作业内容（题目与答案），服务器取得后缓存在本地
 */
public class HomeworkContentManager extends BaseHomeworkContentManager {

	public HomeworkContentManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId);
	}

	@Override
	protected String getResponseString(Bundle p) {
		String response = SchoolHomeworkManager.post(HomeworkManager.getUrl(SchoolHomeworkManager.DETAIL), SchoolHomeworkManager.params("ExerciseId", homeworkId));
		// A null response falls back to the base class's getResponseString.
		return response != null ? response : super.getResponseString(p);
	}

	@Override
	protected BaseHomeworkContent parse(String responseString) {
		BaseHomeworkContent entity = new BaseHomeworkContent();
		try {
			JSONObject jsonObject = new JSONObject(responseString).getJSONObject("Data");
			entity.id = ParserJSONUtil.getString("ExerciseId", jsonObject);
			entity.title = ParserJSONUtil.getString("ExerciseName", jsonObject);
			// optLong gives 0 when SubmitTime is absent.
			entity.submitTime = jsonObject.optLong("SubmitTime");
			entity.questions = new QuestionParser().parseQuestionGroups(jsonObject.getJSONArray("QuestionGroupList"));
		} catch (Exception e) {
			// Invalid JSON, a missing Data object or a missing QuestionGroupList, or an exception
			// from the question parser, yields null rather than partial content.
			entity = null;
		}
		return entity;
	}
}
