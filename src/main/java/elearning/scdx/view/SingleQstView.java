/*
 * Single-choice question view that labels and prints each option the same way as MultiQstView.
 */
package elearning.scdx.view;

import elearning.HomeworkActivity;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.BaseQuestionOption;
import elearning.entity.BaseSingleQuestion;
import elearning.scdx.util.HtmlUtil;
import elearning.view.question.BaseQuestionView;
import elearning.view.question.BaseSingleQuestionView;

/**
 * 显示单选题
 * 
 */
public class SingleQstView extends BaseSingleQuestionView
{

	public SingleQstView(HomeworkActivity context, BaseSingleQuestion question,
			BaseHomeworkCacheManager homeworkCache, boolean showResult)
	{
		super(context, question, homeworkCache, showResult);
	}

	public String getOptionText(int label_index, BaseQuestionOption option)
	{
		// The zero-based index is shifted by one, so the first option gets label 1 in the PONIT
		// style. The option text follows it after HtmlUtil.Html2Text.
		return getLabel(label_index + 1, BaseQuestionView.LabelStyle.PONIT) + HtmlUtil.Html2Text(option.text);
	}

}
