/*
 * Fetches one exercise's detail by posting the session key and exercise id, then parses the
 * reply's "Data" object into a BaseHomeworkContent whose questions come from QuestionParser. The
 * URL, the content object and the question-setting step are protected hooks that a subclass can
 * replace.
 */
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
		ResponseInfo responseInfo = CSInteraction.getInstance().post(getExamDetailUrl(),new CSParams(CSParams.ParamType.JSON, params));
		// When the reply is not OK, the base class's getResponseString supplies the result
		// instead.
		return responseInfo.isResponseOK() ? responseInfo.responseString : super.getResponseString(p);
	}

	/** 作业内容的地址，其他学校改为各自的主机 */
	protected String getExamDetailUrl() {
		return UrlHelper.getExamDetailUrl();
	}

	protected BaseHomeworkContent newContent() {
		return new BaseHomeworkContent();
	}

	protected void setQuestions(BaseHomeworkContent entity, JSONArray jsonArray) throws Exception {
		entity.questions = new QuestionParser().parseQuestionGroups(jsonArray);
	}

	@Override
	protected BaseHomeworkContent parse(String responseString) {
		BaseHomeworkContent entity = newContent();
        try {
            JSONObject jsonObject = new JSONObject(responseString).getJSONObject("Data");
            entity.id = ParserJSONUtil.getString("OnlineExerciseId", jsonObject);
            entity.title = ParserJSONUtil.getString("ExerciseName", jsonObject);
            // A missing or null QuestionGroupList leaves questions unset, and the content is still
            // returned with its id and title.
            if (jsonObject.has("QuestionGroupList")&&!jsonObject.isNull("QuestionGroupList")) {
                JSONArray jsonArray = jsonObject.getJSONArray("QuestionGroupList");
                setQuestions(entity, jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse error, including one thrown by QuestionParser, gives null instead of
            // partial content.
            entity = null;
        }
        return entity;
	}

}
