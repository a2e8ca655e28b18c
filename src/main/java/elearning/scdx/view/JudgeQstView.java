/*
 * True/false question view that reads the right answer as a code. "0" shows 错误, any other
 * non-empty value shows 正确, and a null or empty answer gives an empty string.
 */
package elearning.scdx.view;

import elearning.HomeworkActivity;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.BaseYornQuestion;
import elearning.view.question.BaseYornQuestionView;

public class JudgeQstView extends BaseYornQuestionView
{
	public JudgeQstView(HomeworkActivity context, BaseYornQuestion question,
			BaseHomeworkCacheManager homeworkCache, boolean showResult)
	{
		super(context, question, homeworkCache, showResult);
	}

	@Override
	public String getAnswerTxt(String rightAnswer)
	{
		String answerString = "";

		if (rightAnswer != null && !rightAnswer.equals(""))
		{
			answerString += "正确答案：";
			answerString += "0".equals(rightAnswer) ? "错误" : "正确";
		}
		return answerString;
	}
}
