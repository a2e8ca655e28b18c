package elearning.entity;

import android.content.Context;
import android.os.Bundle;

import elearning.util.ParserJSONUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作业答案：题目和正确答案取自作业内容，学生答案和得分取自服务器保存的最近一次交卷
 */
public class SchoolHomeworkAnswerManager extends BaseHomeworkAnswerManager {

	protected SchoolHomeworkContentManager contentManager;

	public SchoolHomeworkAnswerManager(Context context, String courseId, String homeworkId, SchoolHomeworkContentManager contentManager) {
		super(context, courseId, homeworkId);
		this.contentManager = contentManager;
	}

	@Override
	protected String getResponseString(Bundle p) {
		String content = contentManager.getResponseString(p);
		String answer = SchoolHomeworkManager.post(SchoolHomeworkManager.url(contentManager.action, SchoolHomeworkManager.ANSWER),
				SchoolHomeworkManager.params("ExerciseId", homeworkId));
		if (content == null || answer == null)
			return super.getResponseString(p);
		try {
			return new JSONObject().put("Content", content).put("Answer", answer).toString();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected BaseHomeworkAnswer parse(String responseString) {
		try {
			JSONObject json = new JSONObject(responseString);
			BaseHomeworkContent content = contentManager.parse(json.getString("Content"));
			JSONObject data = new JSONObject(json.getString("Answer")).getJSONObject("Data");
			String list = ParserJSONUtil.getString("StudentAnswerList", data);
			JSONArray answers = new JSONArray(list.equals("") ? "[]" : list);
			BaseQuestion[] questions = content.questions != null ? content.questions
					: SchoolHomeworkContentManager.flatten(((QS_HomeworkContent) content).questionSets);
			for (BaseQuestion q : SchoolHomeworkCacheManager.allQuestions(questions)) {
				for (int i = 0; i < answers.length(); i++) {
					JSONObject answer = answers.getJSONObject(i);
					if (q.id.equals(ParserJSONUtil.getString("QuestionId", answer))) {
						q.studentAnswer = ParserJSONUtil.getString("StudentAnswer", answer);
						if (q instanceof BaseMultiQuestion)
							((BaseMultiQuestion) q).setStudentAnswer(q.studentAnswer);
					}
				}
			}
			content.latestScore = ParserJSONUtil.getString("MaxGrade", data);
			content.hasCompleted = true;
			return content;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
