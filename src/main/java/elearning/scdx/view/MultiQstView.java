/*
 * Multiple-choice question view that changes only how each option is labelled and printed.
 */
package elearning.scdx.view;

import elearning.HomeworkActivity;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.BaseMultiQuestion;
import elearning.entity.BaseQuestionOption;
import elearning.scdx.util.HtmlUtil;
import elearning.view.question.BaseMultiQuestionView;
import elearning.view.question.BaseQuestionView;

/**
 * 显示多选题
 * 
 */
public class MultiQstView extends BaseMultiQuestionView
{

	public MultiQstView(HomeworkActivity context, BaseMultiQuestion question,
			BaseHomeworkCacheManager homeworkCache, boolean showResult)
	{
		super(context, question, homeworkCache, showResult);
	}

	@Override
	public String getOptionText(int label_index, BaseQuestionOption option) {
		// label_index counts from zero, so the first option gets label number 1 in the PONIT
		// style. The option text follows it after passing through HtmlUtil.Html2Text.
		return getLabel(label_index + 1, BaseQuestionView.LabelStyle.PONIT)+ HtmlUtil.Html2Text(option.text);
	}

}
