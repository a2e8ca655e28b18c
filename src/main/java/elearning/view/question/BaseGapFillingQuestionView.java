/*
 * Fill-in-the-blank question; it uses the same text box, saving and answer display as
 * BaseEssayQuestionView.
 */
package elearning.view.question;

import elearning.HomeworkActivity;
import elearning.entity.BaseGapFillingQuestion;
import elearning.entity.BaseHomeworkCacheManager;

/**
 * 填空题
 */
public class BaseGapFillingQuestionView extends BaseEssayQuestionView {

	public BaseGapFillingQuestionView(HomeworkActivity context, BaseGapFillingQuestion question, BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context, question, cacheManager, showAnswer);
	}
}
