/*
 * Stores each answer in the base cache under its question id and rebuilds answers from it.
 * getCache calls restore on the loaded questions, save writes or deletes one question's entry, and
 * upload sends every answered question with a computed score. allQuestions flattens comprehension
 * questions into their sub-questions, so restore and upload work only on answerable questions.
 */
package elearning.xncj.manager;

import android.content.Context;
import android.text.TextUtils;

import elearning.App;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.entity.BaseComprehendQuestion;
import elearning.entity.BaseHomework;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.BaseHomeworkContent;
import elearning.entity.BaseMultiQuestion;
import elearning.entity.BaseQuestion;
import elearning.entity.SchoolHomeworkManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 答案缓存（每题作答即存，按题目id），交卷时上传
 */
public class HomeworkCacheManager extends BaseHomeworkCacheManager {

	public HomeworkCacheManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId);
	}

	@Override
	public BaseHomeworkContent getCache(BaseHomeworkContent content) {
		restore(content.questions);
		return content;
	}

	/** 题目，综合题换为其子题 */
	public static List<BaseQuestion> allQuestions(BaseQuestion[] questions) {
		List<BaseQuestion> list = new ArrayList<BaseQuestion>();
		for (BaseQuestion q : questions) {
			// A comprehension question with a null sub-question list is kept as itself; nested
			// comprehension questions are flattened recursively.
			if (q instanceof BaseComprehendQuestion && ((BaseComprehendQuestion) q).questions != null)
				list.addAll(allQuestions(((BaseComprehendQuestion) q).questions));
			else
				list.add(q);
		}
		return list;
	}

	protected void restore(BaseQuestion[] questions) {
		for (BaseQuestion question : allQuestions(questions)) {
			String value = get(question.id);
			// An empty cached value means nothing was stored, so the question keeps its current
			// answer.
			if (value.equals(""))
				continue;
			if (question instanceof BaseMultiQuestion) {
				BaseMultiQuestion multi = (BaseMultiQuestion) question;
				// Multi-choice answers are cached as a JSON array. A value that fails to parse is
				// ignored, and studentAnswer is then rebuilt from whatever answers the question
				// holds.
				try {
					multi.setStudentAnswer(new JSONArray(value));
				} catch (Exception e) {
				}
				multi.studentAnswer = multi.getStudentAnswerCacheString();
			} else {
				question.studentAnswer = value;
			}
		}
	}

	@Override
	public void save(BaseQuestion question) {
		// A multi-choice question with no choices maps to an empty value, so clearing every choice
		// removes the cache entry instead of storing an empty array.
		String value = question instanceof BaseMultiQuestion
				? (((BaseMultiQuestion) question).studentAnswers.isEmpty() ? "" : ((BaseMultiQuestion) question).getStudentAnswerCacheJsonArray().toString())
				: question.studentAnswer;
		if (TextUtils.isEmpty(value)) {
			delete(question.id);
		} else {
			save(question.id, value);
		}
	}

	@Override
	public boolean upload(BaseHomework homework) {
		// Nothing is sent while logged out.
		if (App.isLogout())
			return false;
		try {
			JSONObject json = new JSONObject();
			json.put("SessionKey", App.user.getCollegeSesstionKey());
			json.put("CourseId", courseId);
			json.put("ExerciseId", homeworkId);
			JSONArray answers = new JSONArray();
			int score = 0;
			for (BaseQuestion q : allQuestions(homework.content.questions)) {
				// Unanswered questions are left out of the list and score nothing.
				if (!TextUtils.isEmpty(q.studentAnswer)) {
					boolean right = q.isRight();
					answers.put(new JSONObject().put("QuestionId", q.id).put("StudentAnswer", q.studentAnswer).put("IsCorrectAnswer", right));
					// Each right answer adds its score cast to int, so a 2.5-point question adds
					// 2.
					score += right ? (int) q.score : 0;
				}
			}
			json.put("StudentScore", score);
			json.put("StudentAnswerList", answers);
			return CSInteraction.getInstance().post(HomeworkManager.getUrl(SchoolHomeworkManager.SUBMIT),
					new CSParams(CSParams.ParamType.JSON, json.toString())).isResponseOK();
		} catch (Exception e) {
			// Any JSON or network exception counts as a failed upload.
			return false;
		}
	}
}
