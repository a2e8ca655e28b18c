/*
 * Short-answer question; it uses the same text box, saving and answer display as
 * BaseEssayQuestionView.
 */
package elearning.view.question;

import elearning.HomeworkActivity;
import elearning.entity.BaseEssayQuestion;
import elearning.entity.BaseHomeworkCacheManager;

/**
 * 简答题
 */
public class BaseQandaQuestionView extends BaseEssayQuestionView {

	public BaseQandaQuestionView(HomeworkActivity context, BaseEssayQuestion question, BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context, question, cacheManager, showAnswer);
	}
}
