/*
 * Turns the JSON question groups of a homework into a flat array of BaseQuestion objects.
 * parseQuestionGroups walks the groups in order and hands each one, together with the count of
 * questions collected so far, to parseGroup. parseGroup maps the group's Type text to a type
 * constant and passes its Questions array to parseQuestions. parseQuestions builds one subclass
 * instance per entry, fills the shared fields, reads options for choice questions through
 * parseQuestionOptions, and recurses into SubQuestions for reading comprehension and cloze
 * entries. Required keys are read with org.json getters that throw when absent, so one malformed
 * group fails the whole parse.
 */
package elearning.xncj.manager;

import elearning.entity.BaseComprehendQuestion;
import elearning.entity.BaseMultiQuestion;
import elearning.entity.BaseQuestion;
import elearning.entity.BaseQuestionOption;
import elearning.entity.BaseSingleQuestion;
import elearning.entity.BaseYornQuestion;
import elearning.util.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作业题目解析
 */
public class QuestionParser {
    /**题目类型：单选*/
    public static final int QUESTION_TYPE_SINGLE = 1;

    /** 多选 */
    public static final int QUESTION_TYPE_MULTI = 2;

    /** 判断 */
    public static final int QUESTION_TYPE_YORN = 3;

    /** 完形填空*/
    public static final int QUESTION_TYPE_CLOZE_FILLING = 4;

    /** 阅读理解 */
    public static final int QUESTION_TYPE_COMPREH = 5;

    /**
     * 解析题目集合
     */
    public BaseQuestion[] parseQuestionGroups(JSONArray groups) throws Exception {
        List<BaseQuestion> questionList = new ArrayList<>();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject object = groups.getJSONObject(i);
            // Passing the current list size makes question orders run on across groups: a first
            // group of 3 questions gets orders 1 to 3, and the next group starts at 4.
            BaseQuestion[] result = parseGroup(object, questionList.size());
            for (BaseQuestion sQuestion : result) {
                questionList.add(sQuestion);
            }
        }
        return questionList.toArray(new BaseQuestion[questionList.size()]);
    }

    /**
     * 解析题目大组
     */
    public BaseQuestion[] parseGroup(JSONObject object, int startOrder) throws Exception {
        // A Type not listed below keeps 0, which matches no case in parseQuestions, so the
        // group is skipped there.
        int questionType = 0;

        // The group's Sequence becomes the prefix of every question id in the group.
        String perfixId = object.getString("Sequence");

        //题目大类的类型（单选、多选、判断、完形填空、阅读理解）
        String typeString = object.getString("Type");
        if ("阅读理解".equals(typeString)) {
            questionType = QUESTION_TYPE_COMPREH;
        } else if ("单选题".equals(typeString)) {
            questionType = QUESTION_TYPE_SINGLE;
        } else if ("多选题".equals(typeString)) {
            questionType = QUESTION_TYPE_MULTI;
        } else if ("判断题".equals(typeString)) {
            questionType = QUESTION_TYPE_YORN;
        } else if ("完形填空".equals(typeString)) {
            questionType = QUESTION_TYPE_CLOZE_FILLING;
        }
        JSONArray jsonArray = object.getJSONArray("Questions");
        return parseQuestions(startOrder, jsonArray, questionType, perfixId);
    }

    /**
     * 解析问题
     * @param questions 问题集合
     * @param keyPrefix 问题服务器端标识
     */
    public BaseQuestion[] parseQuestions(int order, JSONArray questions, int questionType, String keyPrefix)
            throws Exception {
        BaseQuestion[] result = new BaseQuestion[questions.length()];
        for (int i = 0; i < result.length; i++) {
            JSONObject object = questions.getJSONObject(i);
            BaseQuestion question = null;
            switch (questionType) {//题目类型（单选、多选、判断、完形填空、阅读理解）
                case QUESTION_TYPE_COMPREH:
                    question = new BaseComprehendQuestion();
                    question.name="阅读理解";
                    break;
                case QUESTION_TYPE_CLOZE_FILLING:
                    question = new BaseComprehendQuestion();
                    question.name="完形填空";
                    break;
                case QUESTION_TYPE_MULTI:
                    question = new BaseMultiQuestion();
                    question.name="多选题";
                    ((BaseMultiQuestion) question).options = parseQuestionOptions(object.getJSONArray("Options"));
                    break;
                case QUESTION_TYPE_SINGLE:
                    question = new BaseSingleQuestion();
                    question.name="单选题";
                    ((BaseSingleQuestion) question).options = parseQuestionOptions(object.getJSONArray("Options"));
                    break;
                case QUESTION_TYPE_YORN:
                    question = new BaseYornQuestion();
                    question.name="判断题";
                    break;
                default:
                    // A group of an unknown type is skipped as a whole.
                    return new BaseQuestion[0];
            }
            // The id joins the prefix and the entry's own Sequence, e.g. group "2" and question
            // "5" give "2_5"; sub-questions take the parent id as prefix and get ids such as
            // "2_5_1".
            question.id = keyPrefix + '_' + ParserJSONUtil.getString("Sequence", object);
            question.score = ParserJSONUtil.getInt("Score", object);//该问题的总分
            // Orders are 1-based: with order 3, the first entry (i = 0) gets 4 and the second gets
            // 5.
            question.order = order + i + 1;
            question.type = questionType;
            question.correctAnswer = ParserJSONUtil.getString("Answer", object);//问题的正确答案
            question.subject = ParserJSONUtil.getString("Topic", object);//问题的主题

            // Reading comprehension and cloze entries hold SubQuestions that are parsed as
            // single-choice questions starting from order 0, so they are numbered 1, 2, … within
            // their parent and each must carry Options too.
            if (question.type == QUESTION_TYPE_COMPREH || question.type == QUESTION_TYPE_CLOZE_FILLING) {
                ((BaseComprehendQuestion)question).questions = parseQuestions(0, object.getJSONArray("SubQuestions"),
                        QUESTION_TYPE_SINGLE, question.id);
            }
            result[i] = question;
        }
        return result;
    }

    /**
     * 解析选项
     */
    private BaseQuestionOption[] parseQuestionOptions(JSONArray array) throws Exception {
        // A null array yields null, not an empty array.
        if (array == null) {
            return null;
        }
        BaseQuestionOption[] result = new BaseQuestionOption[array.length()];
        for (int i = 0; i < result.length; i++) {
            JSONObject object = array.getJSONObject(i);
            BaseQuestionOption option = new BaseQuestionOption();
            option.label = ParserJSONUtil.getString("Label", object);//选项的标号
            option.text = ParserJSONUtil.getString("Content", object);//选项的内容
            result[i] = option;
        }
        return result;
    }
}
