/*
 * True/false question view that maps its two choices to answer codes: choice 0 stands for "B",
 * shown as wrong, and any other choice for "A", shown as right.
 */
package elearning.xncj.view;

import elearning.HomeworkActivity;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.BaseYornQuestion;
import elearning.view.question.BaseYornQuestionView;

/**
 * Desc: 判断题视图
 */
public class JudgeQstView extends BaseYornQuestionView {
    public JudgeQstView(HomeworkActivity context, BaseYornQuestion question, BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
        super(context, question, cacheManager, showAnswer);
    }

    @Override
    public String getAnswerTxt(String correctAnswer) {
        // A null or empty correct answer gives an empty string; any non-empty value other than "B"
        // is shown as correct.
        String correctAnswerStr = "";
        if (null != correctAnswer && !("").equals(correctAnswer)){
            correctAnswerStr = "正确答案：" + ("B".equals(correctAnswer)?"错误":"正确");
        }

        return correctAnswerStr;
    }

    @Override
    protected Object getTagById(int id) {
        return id == 0?"B":"A";
    }

    @Override
    protected boolean getChecked(int id) {
        // Choice 0 is checked only when the student's answer is "B", choice 1 only when it is "A";
        // with no answer, neither is checked.
        return (id == 0 && "B".equals(question.studentAnswer)) || (id == 1 && "A".equals(question.studentAnswer))?true:false;
    }
}
