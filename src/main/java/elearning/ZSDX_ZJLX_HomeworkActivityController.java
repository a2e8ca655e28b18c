/*
 * ZSDX controller variant whose answer loading only adds the displayed question's view when the
 * flipper lacks it; it relies on the answer questions already being loaded.
 */
package elearning;

import elearning.view.question.BaseQuestionView;

public class ZSDX_ZJLX_HomeworkActivityController extends ZSDX_HomeworkActivityController {

	public ZSDX_ZJLX_HomeworkActivityController(HomeworkActivity activity) {
		super(activity);
	}

	/**
	 * 查看答案
	 */
	@Override
	public void loadHomeworkAnswer() {
		if (!super.ViewFlipperContain()) {
			BaseQuestionView v = getQuestionView(
					homework.answer.questions[activity.currentViewFlipperAbstract.displayedChildIndex], true);
			if (v != null) {
				super.addQuestionView(v);
			}
		}
	}

}
