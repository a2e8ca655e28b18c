package elearning.entity;

import android.content.Context;
import android.os.Bundle;

import elearning.data.HtmlReloverAction;
import elearning.entity.question.QS_QuestionSet;
import elearning.entity.question.SchoolQuestionParser;
import elearning.util.DateUtil;
import elearning.util.ParserJSONUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作业内容：与DLLG相同的请求和题组结构，题型代码由各学校的解析器决定
 */
public class SchoolHomeworkContentManager extends BaseHomeworkContentManager {

	protected HtmlReloverAction action;

	public SchoolHomeworkContentManager(Context context, String courseId, String homeworkId, HtmlReloverAction action) {
		super(context, courseId, homeworkId);
		this.action = action;
	}

	@Override
	protected String getResponseString(Bundle p) {
		String response = SchoolHomeworkManager.post(SchoolHomeworkManager.url(action, SchoolHomeworkManager.DETAIL),
				SchoolHomeworkManager.params("ExerciseId", homeworkId));
		return response != null ? response : super.getResponseString(p);
	}

	protected SchoolQuestionParser getParser() {
		return new SchoolQuestionParser();
	}

	protected BaseHomeworkContent newContent() {
		return new BaseHomeworkContent();
	}

	/** 题组转为题目；QS按题组保存 */
	protected void setQuestions(BaseHomeworkContent content, JSONArray groups) throws Exception {
		content.questions = getParser().parseQuestionGroups(groups);
	}

	/** 题组转为题组对象（QS、ZGDZ按题组保存） */
	protected QS_QuestionSet[] toSets(JSONArray groups) throws Exception {
		SchoolQuestionParser parser = getParser();
		QS_QuestionSet[] sets = new QS_QuestionSet[groups.length()];
		int order = 0;
		for (int i = 0; i < sets.length; i++) {
			JSONObject group = groups.getJSONObject(i);
			sets[i] = new QS_QuestionSet();
			sets[i].title = ParserJSONUtil.getString("Title", group);
			sets[i].questions = parser.parseGroup(group, order);
			order += sets[i].questions.length;
		}
		return sets;
	}

	/** 作业的题目（按题组保存的展开） */
	public static BaseQuestion[] questionsOf(BaseHomeworkContent content) {
		return content.questions != null ? content.questions : flatten(((QS_HomeworkContent) content).questionSets);
	}

	public static BaseQuestion[] flatten(QS_QuestionSet[] sets) {
		java.util.List<BaseQuestion> list = new java.util.ArrayList<BaseQuestion>();
		for (QS_QuestionSet set : sets)
			java.util.Collections.addAll(list, set.questions);
		return list.toArray(new BaseQuestion[list.size()]);
	}

	/** 服务器保存的最近一次答案（StudentAnswerList）和得分 */
	protected void setAnswers(BaseHomeworkContent content, JSONObject json) throws Exception {
		String list = ParserJSONUtil.getString("StudentAnswerList", json);
		JSONArray answers = new JSONArray(list.equals("") ? "[]" : list);
		for (BaseQuestion q : SchoolHomeworkCacheManager.allQuestions(questionsOf(content))) {
			for (int i = 0; i < answers.length(); i++) {
				JSONObject answer = answers.getJSONObject(i);
				if (q.id.equals(ParserJSONUtil.getString("QuestionId", answer))) {
					q.studentAnswer = ParserJSONUtil.getString("StudentAnswer", answer);
					if (q instanceof BaseMultiQuestion)
						((BaseMultiQuestion) q).setStudentAnswer(q.studentAnswer);
				}
			}
		}
		content.latestScore = ParserJSONUtil.getString("MaxGrade", json);
	}

	@Override
	protected BaseHomeworkContent parse(String responseString) {
		BaseHomeworkContent entity = newContent();
		try {
			JSONObject json = new JSONObject(responseString).getJSONObject("Data");
			entity.id = ParserJSONUtil.getString("OnlineExerciseId", json);
			entity.title = ParserJSONUtil.getString("ExerciseName", json);
			entity.submitTime = DateUtil.transServerData2Long(ParserJSONUtil.getString("AddTime", json));
			setQuestions(entity, json.optJSONArray("QuestionGroupList") == null ? new JSONArray() : json.getJSONArray("QuestionGroupList"));
			setAnswers(entity, json);
		} catch (Exception e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
	}
}
