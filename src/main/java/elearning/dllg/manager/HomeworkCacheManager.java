/*
 * Keeps a per-question cache of student answers and submits a finished exercise. save writes each
 * answer under the question id, getCache copies cached answers back into freshly loaded questions,
 * and upload posts every non-empty answer along with a score computed here. Multi-choice answers
 * are cached as a JSON array string, and the other types as plain text.
 */
package elearning.dllg.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import elearning.App;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseInfo;
import elearning.dllg.constant.UrlHelper;
import elearning.dllg.model.Homework;
import elearning.entity.BaseHomework;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.BaseHomeworkContent;
import elearning.entity.BaseMultiQuestion;
import elearning.entity.BaseQuestion;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkCacheManager extends BaseHomeworkCacheManager {
	
	public HomeworkCacheManager(Context context, String courseId,
			String homeworkId) {
		super(context, courseId, homeworkId);
	}

	@Override
	public BaseHomeworkContent getCache(BaseHomeworkContent content) {
		String value;
		for (BaseQuestion question : content.questions) {
			value = get(question.id);
			// An empty cached value means nothing was saved, so the question keeps the answer it
			// was loaded with.
			if (!value.equals("")) {
				if (question.type == QuestionParser.QUESTION_TYPE_MULTI)
					try {
						BaseMultiQuestion multiQuestion = (BaseMultiQuestion) question;
						multiQuestion.setStudentAnswer(new JSONArray(value));
					} catch (Exception e) {
					}
				else
					question.studentAnswer = value;
			}
		}
		return content;
	}

	@Override
	public void save(BaseQuestion question) {
		switch (question.type) {
		case QuestionParser.QUESTION_TYPE_SINGLE:
		case QuestionParser.QUESTION_TYPE_YORN:
			// Null or empty answers are not written, so any earlier cached answer for the question
			// remains.
			if (question.studentAnswer != null&&!question.studentAnswer.equals("")) {
				save(question.id, question.studentAnswer);
			}
			break;
		case QuestionParser.QUESTION_TYPE_MULTI:
			BaseMultiQuestion multiQuestion = (BaseMultiQuestion) question;
			// Clearing every choice deletes the entry instead of saving an empty array.
			if (multiQuestion.studentAnswers.size() != 0) {
				save(question.id, multiQuestion.getStudentAnswerCacheJsonArray()
						.toString());
			} else {
				delete(question.id);
			}
			break;
		}
	}

	@Override
	public boolean upload(BaseHomework homework) {
		boolean result = false;
		// When logged out nothing is sent and false is returned; otherwise the result is whether
		// the reply was OK.
		if (!App.isLogout()) {
			ResponseInfo responseInfo = CSInteraction.getInstance().post(UrlHelper.getUploadExamAnswersUrl(), new CSParams(CSParams.ParamType.JSON, getJsonString((Homework)homework)));
			if (responseInfo.isResponseOK())
				return true;
		}
		return result;
	}

	private String getJsonString(Homework homework) {
		JSONObject json = new JSONObject();
		try {
			json.put("SessionKey", App.user.getCollegeSesstionKey());
			// The exercise id comes from the constructor's homeworkId, not from the homework
			// argument.
			json.put("ExerciseId", homeworkId);
			json.put("StudentScore",
					genStudentScore(homework.content.questions));
			JSONArray answerArray = new JSONArray();
			JSONObject answer;
			for (BaseQuestion q : homework.content.questions) {
				// Only answered questions are listed, and correctness is an exact string match, so
				// "A" against "A" is true and "a" against "A" is false.
				if (!TextUtils.isEmpty(q.studentAnswer)) {
					answer = new JSONObject();
					answer.put("QuestionId", q.id);
					answer.put("StudentAnswer", q.studentAnswer);
					answer.put("IsCorrectAnswer",
							TextUtils.equals(q.studentAnswer, q.correctAnswer));
					answerArray.put(answer);
				}
			}
			json.put("StudentAnswerList", answerArray);
		} catch (JSONException e) {
			// After a JSON error, whatever was built so far is still serialized and sent.
			Log.e("getJsonString", "提交答案失败", e);
		}
		return json.toString();
	}

	/**
	 * Carries the session key, exercise id and score as form pairs, without the answer list that
	 * getJsonString adds.
	 */
	private List<BasicNameValuePair> initUploadParams(Homework homework) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("SessionKey", App.user
				.getCollegeSesstionKey()));
		params.add(new BasicNameValuePair("ExerciseId", homeworkId));
		params.add(new BasicNameValuePair("StudentScore", String
				.valueOf(genStudentScore(homework.content.questions))));
		return params;
	}

	private int genStudentScore(BaseQuestion[] questions) {
		int score = 0;
		for (BaseQuestion q : questions) {
			// Adds a question's score only on an exact match; with scores 2, 3 and 5 and the first
			// and third right, the total is 7. Unanswered questions add nothing, but a null
			// correctAnswer would throw.
			if (q.correctAnswer.equals(q.studentAnswer))
				score += q.score;
		}
		return score;
	}

	/**
	 * Computes the same exact-match total as genStudentScore, walking the array by index.
	 */
	private int accountScore(BaseQuestion[] questions) {
		int score = 0;
		for (int i = 0; i < questions.length; i++) {
			BaseQuestion q = questions[i];
			if (q.correctAnswer.equals(q.studentAnswer))
				score += q.score;
		}
		return score;
	}
}
