/*
 * Builds the submission JSON from every question of a homework and posts it to the school host's
 * submit endpoint. A successful post keeps the reply in response and clears the local answer
 * cache; otherwise the cache stays for a retry.
 */
package elearning.entity;

import android.content.Context;
import android.text.TextUtils;

import elearning.App;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseInfo;
import elearning.data.HtmlReloverAction;
import elearning.dllg.model.Homework;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 答案缓存与交卷：DLLG的缓存方式（多选存JSON数组）和交卷请求，发往各学校的主机
 */
public class SchoolHomeworkCacheManager extends elearning.xncj.manager.HomeworkCacheManager {

	protected HtmlReloverAction action;
	/** 最近一次交卷的服务器应答 */
	protected JSONObject response;

	public SchoolHomeworkCacheManager(Context context, String courseId, String homeworkId, HtmlReloverAction action) {
		super(context, courseId, homeworkId);
		this.action = action;
	}

	public static String answerOf(BaseQuestion q) {
		// Multi-choice questions use their cache string form; all others use their plain
		// studentAnswer.
		return q instanceof BaseMultiQuestion ? ((BaseMultiQuestion) q).getStudentAnswerCacheString() : q.studentAnswer;
	}

	/** 交卷内容：DLLG的字段，加各学校的附加字段 */
	protected JSONObject getJson(BaseHomework homework) throws Exception {
		JSONObject json = new JSONObject();
		json.put("SessionKey", App.user.getCollegeSesstionKey());
		json.put("ExerciseId", homeworkId);
		JSONArray answers = new JSONArray();
		double score = 0;
		int right = 0;
		for (BaseQuestion q : allQuestions(homework.content.questions)) {
			// Only questions with a known correct answer count toward the score and the right
			// count.
			if (!TextUtils.isEmpty(q.correctAnswer) && q.isRight()) {
				score += q.score;
				right++;
			}
			// Unanswered questions are left out of StudentAnswerList.
			if (!TextUtils.isEmpty(answerOf(q))) {
				answers.put(new JSONObject().put("QuestionId", q.id).put("StudentAnswer", answerOf(q))
						.put("IsCorrectAnswer", q.isRight()));
			}
		}
		// The score is truncated: correct questions worth 2.5 and 3 give 5.5, which is sent as 5.
		json.put("StudentScore", (int) score);
		json.put("RightNum", right);
		json.put("StudentAnswerList", answers);
		// This submission counts as one more attempt; the cast needs a Homework model.
		json.put("UsedTimes", ((Homework) homework).usedTimes + 1);
		return json;
	}

	@Override
	public boolean upload(BaseHomework homework) {
		// Cleared first, so a failed upload never leaves an older reply behind.
		response = null;
		if (App.isLogout())
			return false;
		try {
			ResponseInfo responseInfo = CSInteraction.getInstance().post(SchoolHomeworkManager.url(action, SchoolHomeworkManager.SUBMIT),
					new CSParams(CSParams.ParamType.JSON, getJson(homework).toString()));
			if (responseInfo.isResponseOK()) {
				response = new JSONObject(responseInfo.responseString);
				// The cache is cleared only after the reply parses, so an unreadable reply keeps
				// the answers and returns false.
				clear();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
