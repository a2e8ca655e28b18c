/*
 * Requests homework detail from the school host and turns the question groups into questions,
 * using a parser that subclasses may replace. It then reads the submit time, the saved answers and
 * the best grade from the same reply. QS content also keeps its groups, and its flat question list
 * is built from them in order.
 */
package elearning.entity;

import android.content.Context;

import elearning.data.HtmlReloverAction;
import elearning.dllg.manager.HomeworkContentManager;
import elearning.entity.question.QS_QuestionSet;
import elearning.entity.question.SchoolQuestionParser;
import elearning.util.DateUtil;
import elearning.util.ParserJSONUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作业内容：DLLG的请求和解析，发往各学校的主机；题型代码由各学校的解析器决定，
 * 另取服务器保存的最近一次答案
 */
public class SchoolHomeworkContentManager extends HomeworkContentManager {

	protected HtmlReloverAction action;

	public SchoolHomeworkContentManager(Context context, String courseId, String homeworkId, HtmlReloverAction action) {
		super(context, courseId, homeworkId);
		this.action = action;
	}

	@Override
	protected String getExamDetailUrl() {
		return SchoolHomeworkManager.url(action, SchoolHomeworkManager.DETAIL);
	}

	/**
	 * Hook for school-specific type codes; each setQuestions call makes a new parser.
	 */
	protected SchoolQuestionParser getParser() {
		return new SchoolQuestionParser();
	}

	/** 题组转为题目；QS、ZGDZ的作业另按题组保存 */
	@Override
	protected void setQuestions(BaseHomeworkContent content, JSONArray groups) throws Exception {
		SchoolQuestionParser parser = getParser();
		if (!(content instanceof QS_HomeworkContent)) {
			content.questions = parser.parseQuestionGroups(groups);
			return;
		}
		QS_QuestionSet[] sets = new QS_QuestionSet[groups.length()];
		// A running index across groups keeps the numbering going: groups of 3 and 2 questions
		// start at 0 and 3.
		int order = 0;
		for (int i = 0; i < sets.length; i++) {
			JSONObject group = groups.getJSONObject(i);
			sets[i] = new QS_QuestionSet();
			sets[i].title = ParserJSONUtil.getString("Title", group);
			sets[i].questions = parser.parseGroup(group, order);
			order += sets[i].questions.length;
		}
		((QS_HomeworkContent) content).questionSets = sets;
		content.questions = flatten(sets);
	}

	/**
	 * Concatenates the sets' questions in set order, keeping each set's own order.
	 */
	public static BaseQuestion[] flatten(QS_QuestionSet[] sets) {
		java.util.List<BaseQuestion> list = new java.util.ArrayList<BaseQuestion>();
		for (QS_QuestionSet set : sets)
			java.util.Collections.addAll(list, set.questions);
		return list.toArray(new BaseQuestion[list.size()]);
	}

	/** 交卷时间，服务器保存的最近一次答案（StudentAnswerList）和得分 */
	@Override
	protected BaseHomeworkContent parse(String responseString) {
		// If super.parse returns null, the field access below throws, and the catch returns null.
		BaseHomeworkContent content = super.parse(responseString);
		try {
			JSONObject json = new JSONObject(responseString).getJSONObject("Data");
			content.submitTime = DateUtil.transServerData2Long(ParserJSONUtil.getString("AddTime", json));
			String list = ParserJSONUtil.getString("StudentAnswerList", json);
			// An empty StudentAnswerList string is read as no answers.
			JSONArray answers = new JSONArray(list.equals("") ? "[]" : list);
			for (BaseQuestion q : SchoolHomeworkCacheManager.allQuestions(content.questions)) {
				for (int i = 0; i < answers.length(); i++) {
					JSONObject answer = answers.getJSONObject(i);
					// Each question scans the whole answer list; when several entries match, the
					// last one wins.
					if (q.id.equals(ParserJSONUtil.getString("QuestionId", answer))) {
						q.studentAnswer = ParserJSONUtil.getString("StudentAnswer", answer);
						if (q instanceof BaseMultiQuestion)
							((BaseMultiQuestion) q).setStudentAnswer(q.studentAnswer);
					}
				}
			}
			content.latestScore = ParserJSONUtil.getString("MaxGrade", json);
		} catch (Exception e) {
			return null;
		}
		return content;
	}
}
