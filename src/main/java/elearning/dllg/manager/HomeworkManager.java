/*
 * Loads the exercise list for one course by posting the session key and course id, then turns each
 * entry of Data.ExerciseList into a Homework with its times, scores and attempt counts. The URL
 * and the Homework factory are protected hooks, and the factory receives the raw JSON entry.
 */
package elearning.dllg.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.App;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseInfo;
import elearning.dllg.constant.UrlHelper;
import elearning.dllg.model.Homework;
import elearning.entity.BaseHomework;
import elearning.entity.BaseHomeworkManager;
import elearning.util.DateUtil;
import elearning.util.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeworkManager extends BaseHomeworkManager {

	public HomeworkManager(Context context, String courseId) {
		// No exercise id is given, so this manager works from the course id alone.
		super(context, courseId, null);
	}

	@Override
	protected String getResponseString(Bundle p)  {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("SessionKey", App.user
				.getCollegeSesstionKey()));
		params.add(new BasicNameValuePair("CourseId", courseId));
		// getExamListUrl runs before CSParams is built, so any pair it adds to params is included
		// in the request body.
		ResponseInfo responseInfo = CSInteraction.getInstance().post(getExamListUrl(params), new CSParams(CSParams.ParamType.JSON, params));
		// When the reply is not OK, the base class's getResponseString supplies the result
		// instead.
		return responseInfo.isResponseOK() ? responseInfo.responseString : super
				.getResponseString(p);

	}

	/** 作业列表的地址；其他学校改为各自的主机，并可添加请求参数 */
	protected String getExamListUrl(List<BasicNameValuePair> params) {
		return UrlHelper.getExamListUrl();
	}

	/** 作业模型，其他学校改为各自的模型 */
	protected Homework newHomework(JSONObject jsonObject) {
		return new Homework();
	}

	@Override
	protected List<BaseHomework> parse(String responseString) {
		List<BaseHomework> entities = new ArrayList<BaseHomework>();
        try {
            JSONArray jsonArray = new JSONObject(responseString).getJSONObject("Data").getJSONArray("ExerciseList");
            JSONObject jsonObject;
            Homework entity;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);

                entity = newHomework(jsonObject);
                entity.id = ParserJSONUtil.getString("ExerciseId", jsonObject);
                entity.title = ParserJSONUtil.getString("ExerciseName", jsonObject);
                // Start, end and submit times are server date strings converted by DateUtil, and
                // the submit time is read from "AddTime".
                entity.startTime = DateUtil.transServerData2Long(ParserJSONUtil.getString("BeginTime", jsonObject));
                entity.endTime = DateUtil.transServerData2Long(ParserJSONUtil.getString("EndTime", jsonObject));
                entity.totalScore = ParserJSONUtil.getInt("TotalScore", jsonObject);
                entity.submitTime = DateUtil.transServerData2Long(ParserJSONUtil.getString("AddTime", jsonObject));
                entity.totalTimes = ParserJSONUtil.getInt("TotalTimes", jsonObject);
                entity.usedTimes = ParserJSONUtil.getInt("UsedTimes", jsonObject);

                int maxGrade = ParserJSONUtil.getInt("MaxGrade", jsonObject);
                // The best grade becomes display text with the suffix 分, so a MaxGrade of 85 gives
                // "85分".
                StringBuilder stringBuilder = new StringBuilder(String.valueOf(maxGrade));
                stringBuilder.append("分");
                entity.tokenScore = stringBuilder.toString();

                entities.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // One bad entry makes the whole result null, not a shorter list; an empty ExerciseList
            // gives an empty list.
            entities = null;
        }
        return entities;
	}

}
