/*
 * Requests the homework list from the host of the school's HtmlReloverAction. Its static helpers,
 * shared by the content, answer and cache managers, build URLs, session parameters and posts. A
 * non-null category is added to the list request.
 */
package elearning.entity;

import android.content.Context;

import elearning.App;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseInfo;
import elearning.data.HtmlReloverAction;
import elearning.dllg.manager.HomeworkManager;
import elearning.dllg.model.Homework;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 作业列表：DLLG的请求和解析，发往各学校HtmlReloverAction给出的主机
 */
public class SchoolHomeworkManager extends HomeworkManager {

	public static final String LIST = "/Course/GetCourseOnlineExerciseList";
	public static final String DETAIL = "/Course/GetCourseOnlineExerciseDetail";
	public static final String ANSWER = "/Course/GetCourseOnlineExerciseAnswer";
	public static final String SUBMIT = "/Course/SubmitCourseOnlineExercise";

	protected HtmlReloverAction action;
	/** 作业类别（同一主机上区分作业流程），null为不区分 */
	protected String category;

	public SchoolHomeworkManager(Context context, String courseId, HtmlReloverAction action, String category) {
		super(context, courseId);
		this.action = action;
		this.category = category;
	}

	public static String url(HtmlReloverAction action, String path) {
		String host = action.getHost();
		return (host.endsWith("/") ? host.substring(0, host.length() - 1) : host) + path;
	}

	public static List<BasicNameValuePair> params(String key, String value) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Needs a logged-in App.user; the college session key goes first.
		params.add(new BasicNameValuePair("SessionKey", App.user.getCollegeSesstionKey()));
		params.add(new BasicNameValuePair(key, value));
		return params;
	}

	public static String post(String url, List<BasicNameValuePair> params) {
		ResponseInfo responseInfo = CSInteraction.getInstance().post(url, new CSParams(CSParams.ParamType.JSON, params));
		// Returns null on any non-OK reply, which callers use to fall back or to fail.
		return responseInfo.isResponseOK() ? responseInfo.responseString : null;
	}

	@Override
	protected String getExamListUrl(List<BasicNameValuePair> params) {
		// Adds to the caller's list, so the list request carries Category.
		if (category != null)
			params.add(new BasicNameValuePair("Category", category));
		return url(action, LIST);
	}

	/** 各学校的作业模型 */
	@Override
	protected Homework newHomework(JSONObject json) {
		// Subclasses return their own model; this one reads no fields here.
		return new SchoolHomework();
	}
}
