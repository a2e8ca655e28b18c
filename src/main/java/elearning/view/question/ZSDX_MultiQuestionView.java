/*
 * Multiple-choice view that only changes how each option is labelled.
 */
package elearning.view.question;

import elearning.HomeworkActivity;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.BaseMultiQuestion;
import elearning.entity.BaseQuestionOption;

/** ZSDX多选题：选项以“A、”标号 */
public class ZSDX_MultiQuestionView extends BaseMultiQuestionView {

	public ZSDX_MultiQuestionView(HomeworkActivity context, BaseMultiQuestion question, BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context, question, cacheManager, showAnswer);
	}

	@Override
	public String getOptionText(int index, BaseQuestionOption option) {
		// index is zero-based while getLabel receives it one-based, so the first option is
		// labelled with getLabel(1, NONE) followed by 、; a null option text leaves just the label
		// and the separator.
		return getLabel(index + 1, LabelStyle.NONE) + "、" + (option.text == null ? "" : option.text);
	}
}
