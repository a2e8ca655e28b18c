/*
 * Fetches the current course's survey questions from the UFS server and posts the chosen answers
 * back, each request a JSON body with the user's UFS session key and the course id taken from App.
 * get turns the Data array into Survey objects with their option items. submit sends one answer
 * entry per Survey and counts as success only on an OK response whose Status is 0. save marks the
 * survey done in UserReqCache. Both network methods turn any failure, parse errors included, into
 * null or false instead of throwing.
 */
package elearning.entity;

import android.content.Context;

import elearning.App;
import elearning.config.AppBuildConfig;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseInfo;
import elearning.util.cache.UserReqCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 当前课程的问卷调查：获取题目、提交答案、记录已完成
 */
public class SurveyManager {
	private static final String TAG = "Survey";

	public static List<Survey> get(Context context) {
		try {
			JSONObject params = new JSONObject();
			params.put("SessionKey", App.user.getUFSSesstionKey());
			params.put("CourseId", App.currentCourse.id);
			ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_UFS + "/Survey/GetSurvey",
					new CSParams(CSParams.ParamType.JSON, params.toString()));
			// An HTTP failure returns null, as a parse error does, while an empty Data array gives
			// an empty list.
			if (!info.isResponseOK())
				return null;
			JSONArray array = new JSONObject(info.responseString).getJSONArray("Data");
			List<Survey> result = new ArrayList<Survey>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				Survey survey = new Survey();
				survey.id = json.getInt("Id");
				survey.question = json.getString("Question");
				JSONArray options = json.getJSONArray("Options");
				survey.optionItems = new Survey.OptionItem[options.length()];
				for (int j = 0; j < options.length(); j++) {
					Survey.OptionItem item = new Survey.OptionItem();
					item.optionId = options.getJSONObject(j).getInt("Id");
					item.content = options.getJSONObject(j).getString("Content");
					survey.optionItems[j] = item;
				}
				result.add(survey);
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean submit(List<Survey> surveys) {
		try {
			JSONArray answers = new JSONArray();
			for (Survey survey : surveys) {
				JSONObject answer = new JSONObject();
				answer.put("QuestionId", survey.id);
				answer.put("OptionId", survey.selectedId);
				answer.put("Option", survey.option);
				answers.put(answer);
			}
			JSONObject params = new JSONObject();
			params.put("SessionKey", App.user.getUFSSesstionKey());
			params.put("CourseId", App.currentCourse.id);
			params.put("Answers", answers);
			ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_UFS + "/Survey/Submit",
					new CSParams(CSParams.ParamType.JSON, params.toString()));
			// A body without Status reads as -1 and so counts as failure.
			return info.isResponseOK() && new JSONObject(info.responseString).optInt("Status", -1) == 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 记录当前用户已完成当前课程的问卷 */
	public static void save(Context context) {
		// The key joins login id and course id, e.g. login "s01" and course 42 give "s01_42",
		// stored under the "Survey" tag.
		UserReqCache.putBoolean(TAG, App.user.getLoginId() + "_" + App.currentCourse.id, true);
	}
}
