/*
 * Turns an exercise's question groups into one flat array of questions. Each group has a type
 * code, a sequence label and a QuestionList. parseGroup reads those fields, and parseQuestions
 * builds one single, multi or judge question per item, with options taken from its AnswerList.
 * Order numbers continue across groups, so the number of questions already collected is passed in
 * as the start.
 */
package elearning.dllg.manager;

import elearning.dllg.model.JudgeQst;
import elearning.entity.BaseMultiQuestion;
import elearning.entity.BaseQuestion;
import elearning.entity.BaseQuestionOption;
import elearning.entity.BaseSingleQuestion;
import elearning.util.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionParser {

	/**
	 * These codes match the group "Type" values, and the controller and cache manager switch on
	 * the type field set from them.
	 */
	public static final int QUESTION_TYPE_SINGLE = 1;
	public static final int QUESTION_TYPE_MULTI = 2;
	public static final int QUESTION_TYPE_YORN = 3;

    public BaseQuestion[] parseQuestionGroups(JSONArray jsonArray) throws Exception {
        List<BaseQuestion> questions = new ArrayList<BaseQuestion>();
        // 将多个类型的question 归为同一个Array返回
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject group = jsonArray.getJSONObject(i);
            // The count collected so far is the offset, so if the first group has 4 questions, the
            // second group starts at order 5.
            BaseQuestion[] qs = parseGroup(group, questions.size());
            for (BaseQuestion sQuestion : qs) {
                questions.add(sQuestion);
            }
        }
        return questions.toArray(new BaseQuestion[questions.size()]);
    }

    public BaseQuestion[] parseGroup(JSONObject group, int startOrder) throws Exception {
        // 分级大题编号
        String perfixId = group.getString("Sequence");
        // 题型
        int questionType = group.getInt("Type");
        // 问题集合
        JSONArray jsonArray = group.getJSONArray("QuestionList");
        return parseQuestions(startOrder, jsonArray, questionType, perfixId);
    }

    public BaseQuestion[] parseQuestions(int startOrder, JSONArray items, int questionType, String perfixId) throws Exception {
        JSONObject item;
        // The array has exactly one slot per item, and each slot is filled unless the type is
        // unknown.
        BaseQuestion[] result = new BaseQuestion[items.length()];
        for (int i = 0; i < result.length; i++) {
            item = items.getJSONObject(i);
            BaseQuestion baseQst = null;
            switch (questionType) {
            case QUESTION_TYPE_SINGLE:
                baseQst = new BaseSingleQuestion();
                baseQst.name = "单选题";
                ((BaseSingleQuestion) baseQst).options = parseQuestionOptions(item.getJSONArray("AnswerList"));
                break;
            case QUESTION_TYPE_MULTI:
                baseQst = new BaseMultiQuestion();
                baseQst.name = "多选题";
                ((BaseMultiQuestion) baseQst).options = parseQuestionOptions(item.getJSONArray("AnswerList"));
                break;
            case QUESTION_TYPE_YORN:
                baseQst = new JudgeQst();
                baseQst.name = "判断题";
                ((JudgeQst) baseQst).options = parseQuestionOptions(item.getJSONArray("AnswerList"));
                break;
            default:
                // A group of an unknown type is skipped as a whole.
                return new BaseQuestion[0];
            }
            baseQst.id = ParserJSONUtil.getString("ID", item);
            baseQst.score = ParserJSONUtil.getInt("Score", item);
            // Orders are 1-based and continue from startOrder, so startOrder 4 with i of 0 gives
            // 5.
            baseQst.order = startOrder + i + 1;
            baseQst.type = questionType;

            String corAnswer = ParserJSONUtil.getString("CorrectAnswer", item);
            // Only the correct answer is trimmed. A stored " A " becomes "A", while the student's
            // answer stays as sent, and later comparisons are exact.
            baseQst.correctAnswer = corAnswer == null ? null : corAnswer.trim();
            baseQst.studentAnswer = ParserJSONUtil.getString("StudentAnswer", item);
            baseQst.subject = ParserJSONUtil.getString("Title", item);
           
            result[i] = baseQst;
        }
        return result;
    }

    protected BaseQuestionOption[] parseQuestionOptions(JSONArray jsonArray) throws Exception {
        if ( jsonArray == null) {
            return null;
        }
        // Option order follows AnswerList, and each label is trimmed because it is shown and
        // compared as the answer code.
        BaseQuestionOption[] result = new BaseQuestionOption[jsonArray.length()];
        JSONObject jsonObject;
        for (int i = 0; i < result.length; i++) {
            jsonObject = jsonArray.getJSONObject(i);
            BaseQuestionOption baseQstOpt = new BaseQuestionOption();
            baseQstOpt.label = ParserJSONUtil.getString("Code", jsonObject).trim();
            baseQstOpt.text = ParserJSONUtil.getString("Content", jsonObject);
            result[i] = baseQstOpt;
        }
        return result;
    }

}
