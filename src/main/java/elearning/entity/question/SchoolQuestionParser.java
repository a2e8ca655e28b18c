/*
 * Turns a JSON array of question items into BaseQuestion objects. create maps a type code to an
 * empty named question, and subclasses swap that mapping. parseQuestions fills the shared fields,
 * hands options to choice and judge questions, recurses into comprehension questions, then calls
 * the fill hook for school-specific fields. Items whose code create does not know are dropped and
 * take no order number.
 */
package elearning.entity.question;

import elearning.dllg.manager.QuestionParser;
import elearning.dllg.model.JudgeQst;
import elearning.entity.BaseChooseQuestion;
import elearning.entity.BaseComprehendQuestion;
import elearning.entity.BaseEssayQuestion;
import elearning.entity.BaseGapFillingQuestion;
import elearning.entity.BaseMultiQuestion;
import elearning.entity.BaseQuestion;
import elearning.entity.BaseQuestionOption;
import elearning.entity.BaseSingleQuestion;
import elearning.util.ParserJSONUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DLLG的题组解析，题型代码可由各学校改写：
 * 1单选 2多选 3判断 4问答 5填空
 */
public class SchoolQuestionParser extends QuestionParser {

	/** 按题型代码生成题目，未知题型返回null（跳过） */
	protected BaseQuestion create(int type) {
		switch (type) {
		case 1:
			return named(new BaseSingleQuestion(), "单选题");
		case 2:
			return named(new BaseMultiQuestion(), "多选题");
		case 3:
			return named(new JudgeQst(), "判断题");
		case 4:
			return named(new BaseEssayQuestion(), "问答题");
		case 5:
			return named(new BaseGapFillingQuestion(), "填空题");
		}
		return null;
	}

	protected static BaseQuestion named(BaseQuestion question, String name) {
		question.name = name;
		return question;
	}

	@Override
	public BaseQuestion[] parseQuestions(int startOrder, JSONArray items, int questionType, String perfixId) throws Exception {
		java.util.List<BaseQuestion> result = new java.util.ArrayList<BaseQuestion>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			// An item's own Type wins over the questionType argument, so a mixed array is parsed
			// item by item.
			int type = item.has("Type") ? item.getInt("Type") : questionType;
			BaseQuestion q = create(type);
			if (q == null)
				continue;
			q.id = ParserJSONUtil.getString("ID", item);
			q.score = item.optDouble("Score", 0);
			// order counts only kept questions: with startOrder 10 and the second of three items
			// skipped, the other two get 11 and 12.
			q.order = startOrder + result.size() + 1;
			q.type = type;
			q.correctAnswer = ParserJSONUtil.getString("CorrectAnswer", item).trim();
			q.studentAnswer = ParserJSONUtil.getString("StudentAnswer", item);
			q.subject = ParserJSONUtil.getString("Title", item);
			q.answerTips = ParserJSONUtil.getString("Analysis", item);
			BaseQuestionOption[] options = parseQuestionOptions(item.optJSONArray("AnswerList"));
			// Options are parsed for every item but kept only by choice and judge questions.
			// Multi-choice re-applies studentAnswer once its options are set. Comprehension
			// questions parse their QuestionList recursively, with order from 0 and the parent id
			// as prefix; child items without a Type get code 0, which the base create drops.
			if (q instanceof BaseChooseQuestion) {
				((BaseChooseQuestion) q).options = options;
				if (q instanceof BaseMultiQuestion)
					((BaseMultiQuestion) q).setStudentAnswer(q.studentAnswer);
			} else if (q instanceof JudgeQst) {
				((JudgeQst) q).options = options;
			} else if (q instanceof BaseComprehendQuestion) {
				((BaseComprehendQuestion) q).questions = parseQuestions(0, item.getJSONArray("QuestionList"), 0, q.id);
			}
			fill(q, item);
			result.add(q);
		}
		return result.toArray(new BaseQuestion[result.size()]);
	}

	/** 各学校特有题型的其他字段 */
	protected void fill(BaseQuestion question, JSONObject item) throws Exception {
	}
}
