/*
 * Builds question views from this package's single-choice, multiple-choice and judge views, and
 * lets a submission go ahead only when the homework allows it. Everything else comes from the base
 * controller.
 */
package elearning.scdx.manager;

import elearning.HomeworkActivity;
import elearning.dllg.manager.QuestionParser;
import elearning.entity.BaseMultiQuestion;
import elearning.entity.BaseQuestion;
import elearning.entity.BaseSingleQuestion;
import elearning.entity.BaseYornQuestion;
import elearning.scdx.view.JudgeQstView;
import elearning.scdx.view.MultiQstView;
import elearning.scdx.view.SingleQstView;
import elearning.view.question.BaseQuestionView;

/** 题型与DLLG相同，用SCDX的题目视图；交卷前检查期限和次数 */
public class HomeworkActivityController extends elearning.dllg.manager.HomeworkActivityController {

	public HomeworkActivityController(HomeworkActivity activity) {
		super(activity);
	}

	@Override
	public BaseQuestionView getQuestionView(BaseQuestion question, boolean showAnswer) {
		if (question == null)
			return null;
		// A null question, or any type other than the three handled here, yields null.
		switch (question.type) {
		case QuestionParser.QUESTION_TYPE_SINGLE:
			return new SingleQstView(activity, (BaseSingleQuestion) question, cacheManager, showAnswer);
		case QuestionParser.QUESTION_TYPE_MULTI:
			return new MultiQstView(activity, (BaseMultiQuestion) question, cacheManager, showAnswer);
		case QuestionParser.QUESTION_TYPE_YORN:
			return new JudgeQstView(activity, (BaseYornQuestion) question, cacheManager, showAnswer);
		}
		return null;
	}

	@Override
	public void submit() {
		// When canSubmit returns false, nothing is submitted here.
		if (homework.canSubmit(activity))
			super.submit();
	}
}
