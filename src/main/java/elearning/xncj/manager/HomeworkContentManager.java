package elearning.xncj.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.App;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseInfo;
import elearning.entity.BaseHomeworkContent;
import elearning.entity.BaseHomeworkContentManager;
import elearning.util.ParserJSONUtil;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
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
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("SessionKey", App.user.getCollegeSesstionKey()));
		params.add(new BasicNameValuePair("ExerciseId", homeworkId));
		ResponseInfo responseInfo = CSInteraction.getInstance().post(HomeworkManager.getUrl("/Course/GetCourseOnlineExerciseDetail"), new CSParams(CSParams.ParamType.JSON, params));
		return responseInfo.isResponseOK() ? responseInfo.responseString : super.getResponseString(p);
	}

	@Override
	protected BaseHomeworkContent parse(String responseString) {
		BaseHomeworkContent entity = new BaseHomeworkContent();
		try {
			JSONObject jsonObject = new JSONObject(responseString).getJSONObject("Data");
			entity.id = ParserJSONUtil.getString("ExerciseId", jsonObject);
			entity.title = ParserJSONUtil.getString("ExerciseName", jsonObject);
			entity.submitTime = jsonObject.optLong("SubmitTime");
			entity.questions = new QuestionParser().parseQuestionGroups(jsonObject.getJSONArray("QuestionGroupList"));
		} catch (Exception e) {
			entity = null;
		}
		return entity;
	}
}
