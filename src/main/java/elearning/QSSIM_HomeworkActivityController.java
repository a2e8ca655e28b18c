/*
 * Controls practice work. Leaving is always allowed, and for completed work the answer view is
 * built for the currently shown question.
 */
package elearning;

import elearning.entity.QS_HomeworkContent;
import elearning.view.question.BaseQuestionView;

/**
 * 提供模拟练习的控制
 */
public class QSSIM_HomeworkActivityController extends QS_HomeworkActivityController {

	public QSSIM_HomeworkActivityController(HomeworkActivity activity) {
		super(activity);
	}

	@Override
	public boolean canExit() {
		return true;
	}

	@Override
	public void loadHomeworkAnswer() {
		if (homework.hasCompleted()) {
			QS_HomeworkContent content = (QS_HomeworkContent) homework.answer;
			if (content.questions == null) {
				homework.answer.questions = getContentQuestions(content);
			}
			// The question view is added only when ViewFlipperContain() reports false. The
			// flipper's displayed child index picks the question, and a null view is not added.
			if (!ViewFlipperContain()) {
				BaseQuestionView questionView = getQuestionView(homework.answer.questions[activity.currentViewFlipperAbstract.displayedChildIndex], true);
				if (questionView != null) {
					addQuestionView(questionView);
				}
			}
		} else {
			super.loadHomeworkAnswer();
		}
	}
}
