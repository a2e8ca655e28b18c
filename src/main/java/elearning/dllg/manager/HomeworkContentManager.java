package elearning.dllg.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.App;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseInfo;
import elearning.dllg.constant.UrlHelper;
import elearning.entity.BaseHomeworkContent;
import elearning.entity.BaseHomeworkContentManager;
import elearning.util.ParserJSONUtil;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeworkContentManager extends BaseHomeworkContentManager{

	public HomeworkContentManager(Context context, String courseId,
			String homeworkId) {
		super(context, courseId, homeworkId);
	}

	@Override
	protected String getResponseString(Bundle p) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("SessionKey", App.user.getCollegeSesstionKey()));
		params.add(new BasicNameValuePair("ExerciseId", homeworkId));
		ResponseInfo responseInfo = CSInteraction.getInstance().post(UrlHelper.getExamDetailUrl(),new CSParams(CSParams.ParamType.JSON, params));
		return responseInfo.isResponseOK() ? responseInfo.responseString : super.getResponseString(p);
	}

	@Override
	protected BaseHomeworkContent parse(String responseString) {
		BaseHomeworkContent entity = new BaseHomeworkContent();
        try {
            JSONObject jsonObject = new JSONObject(responseString).getJSONObject("Data");
            entity.id = ParserJSONUtil.getString("OnlineExerciseId", jsonObject);
            entity.title = ParserJSONUtil.getString("ExerciseName", jsonObject);
            if (jsonObject.has("QuestionGroupList")&&!jsonObject.isNull("QuestionGroupList")) {
                JSONArray jsonArray = jsonObject.getJSONArray("QuestionGroupList");
                entity.questions = new QuestionParser().parseQuestionGroups(jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
            entity = null;
        }
        return entity;
	}

}
