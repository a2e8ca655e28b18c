package elearning.entity;

import android.content.Context;
import android.os.Bundle;

import elearning.App;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseInfo;
import elearning.data.HtmlReloverAction;
import elearning.util.DateUtil;
import elearning.util.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作业列表：与DLLG相同的请求，发往各学校HtmlReloverAction给出的主机
 */
public class SchoolHomeworkManager extends BaseHomeworkManager {

	public static final String LIST = "/Course/GetCourseOnlineExerciseList";
	public static final String DETAIL = "/Course/GetCourseOnlineExerciseDetail";
	public static final String ANSWER = "/Course/GetCourseOnlineExerciseAnswer";
	public static final String SUBMIT = "/Course/SubmitCourseOnlineExercise";

	protected HtmlReloverAction action;
	/** 作业类别（同一主机上区分作业流程），null为不区分 */
	protected String category;

	public SchoolHomeworkManager(Context context, String courseId, HtmlReloverAction action, String category) {
		super(context, courseId, null);
		this.action = action;
		this.category = category;
	}

	public static String url(HtmlReloverAction action, String path) {
		String host = action.getHost();
		return (host.endsWith("/") ? host.substring(0, host.length() - 1) : host) + path;
	}

	public static List<BasicNameValuePair> params(String key, String value) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("SessionKey", App.user.getCollegeSesstionKey()));
		params.add(new BasicNameValuePair(key, value));
		return params;
	}

	public static String post(String url, List<BasicNameValuePair> params) {
		ResponseInfo responseInfo = CSInteraction.getInstance().post(url, new CSParams(CSParams.ParamType.JSON, params));
		return responseInfo.isResponseOK() ? responseInfo.responseString : null;
	}

	@Override
	protected String getResponseString(Bundle p) {
		List<BasicNameValuePair> params = params("CourseId", courseId);
		if (category != null)
			params.add(new BasicNameValuePair("Category", category));
		String response = post(url(action, LIST), params);
		return response != null ? response : super.getResponseString(p);
	}

	/** 各学校的作业模型 */
	protected BaseHomework newHomework(JSONObject json) {
		return new SchoolHomework();
	}

	@Override
	protected List<BaseHomework> parse(String responseString) {
		List<BaseHomework> entities = new ArrayList<BaseHomework>();
		try {
			JSONArray jsonArray = new JSONObject(responseString).getJSONObject("Data").getJSONArray("ExerciseList");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				BaseHomework entity = newHomework(json);
				if (entity instanceof SchoolHomework) {
					((SchoolHomework) entity).totalTimes = ParserJSONUtil.getInt("TotalTimes", json, 1);
					((SchoolHomework) entity).usedTimes = ParserJSONUtil.getInt("UsedTimes", json);
				}
				entity.id = ParserJSONUtil.getString("ExerciseId", json);
				entity.title = ParserJSONUtil.getString("ExerciseName", json);
				entity.startTime = DateUtil.transServerData2Long(ParserJSONUtil.getString("BeginTime", json));
				entity.endTime = DateUtil.transServerData2Long(ParserJSONUtil.getString("EndTime", json));
				entity.submitTime = DateUtil.transServerData2Long(ParserJSONUtil.getString("AddTime", json));
				entity.restrictedTime = ParserJSONUtil.getInt("RestrictedTime", json);
				entity.totalScore = ParserJSONUtil.getInt("TotalScore", json);
				entity.tokenScore = ParserJSONUtil.getInt("MaxGrade", json) + "分";
				entities.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			entities = null;
		}
		return entities;
	}
}
