/*
 * Picks the question view for each question type of this school's homework and, after a successful
 * submission, asks the activity to load the answers.
 */
package elearning.xncj.manager;

import elearning.BaseHomeworkActivityController;
import elearning.HomeworkActivity;
import elearning.entity.BaseComprehendQuestion;
import elearning.entity.BaseMultiQuestion;
import elearning.entity.BaseQuestion;
import elearning.entity.BaseSingleQuestion;
import elearning.entity.BaseYornQuestion;
import elearning.view.question.BaseComprehendQuestionView;
import elearning.view.question.BaseMultiQuestionView;
import elearning.view.question.BaseQuestionView;
import elearning.view.question.BaseSingleQuestionView;
import elearning.xncj.view.JudgeQstView;

/**
 * 作业控制：单选、多选、判断、完形填空、阅读理解；交卷成功后显示答案
 */
public class HomeworkActivityController extends BaseHomeworkActivityController {

	public HomeworkActivityController(HomeworkActivity activity) {
		super(activity);
	}

	@Override
	public BaseQuestionView getQuestionView(BaseQuestion question, boolean showAnswer) {
		// A null question, or a type not listed below, returns null.
		BaseQuestionView view = null;
		if (question != null)
			switch (question.type) {
			case QuestionParser.QUESTION_TYPE_SINGLE:
				view = new BaseSingleQuestionView(activity, (BaseSingleQuestion) question, cacheManager, showAnswer);
				break;
			case QuestionParser.QUESTION_TYPE_MULTI:
				view = new BaseMultiQuestionView(activity, (BaseMultiQuestion) question, cacheManager, showAnswer);
				break;
			case QuestionParser.QUESTION_TYPE_YORN:
				view = new JudgeQstView(activity, (BaseYornQuestion) question, cacheManager, showAnswer);
				break;
			// Cloze and comprehension questions share the comprehension view; the question must
			// then be a BaseComprehendQuestion, or the cast throws ClassCastException.
			case QuestionParser.QUESTION_TYPE_CLOZE_FILLING:
			case QuestionParser.QUESTION_TYPE_COMPREH:
				view = new BaseComprehendQuestionView(activity, (BaseComprehendQuestion) question, cacheManager, showAnswer);
				break;
			}
		return view;
	}

	@Override
	protected void onSubmitSuccess() {
		// Reloads the homework answers so the views can show them once submission has succeeded.
		activity.loadHomeworkAnswer();
	}
}
