/*
 * Shows comprehension-style questions: the base view draws the shared material, and each
 * sub-question is drawn by a view that the activity's controller builds.
 */
package elearning.view.question;

import elearning.HomeworkActivity;
import elearning.entity.BaseComprehendQuestion;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.BaseQuestion;

/**
 * 综合题（阅读理解、完形填空）：材料加子题，子题视图由控制类按类型建立
 */
public class BaseComprehendQuestionView extends BaseQuestionView {

	public BaseComprehendQuestionView(HomeworkActivity context, BaseComprehendQuestion question, BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context, question, cacheManager, showAnswer);
	}

	@Override
	public void showOption() {
		BaseQuestion[] questions = ((BaseComprehendQuestion) question).questions;
		if (questions == null)
			return;
		for (BaseQuestion sub : questions) {
			// Sub-views get the same showAnswer flag; a type the controller returns null for is
			// skipped.
			BaseQuestionView view = activity.controller.getQuestionView(sub, showAnswer);
			if (view != null)
				addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Left empty so the composite adds no answer lines of its own on top of its sub-questions.
	 */
	@Override
	public void showAnswer() {
	}
}
