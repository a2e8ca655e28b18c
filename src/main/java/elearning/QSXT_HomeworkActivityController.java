/*
 * Controls homework that submits cached answers when the user tries to leave, and it picks a
 * question view according to the question's type code.
 */
package elearning;

import elearning.entity.BaseComprehendQuestion;
import elearning.entity.BaseEssayQuestion;
import elearning.entity.BaseMultiQuestion;
import elearning.entity.BaseQuestion;
import elearning.entity.BaseSingleQuestion;
import elearning.view.question.BaseComprehendQuestionView;
import elearning.view.question.BaseEssayQuestionView;
import elearning.view.question.BaseMultiQuestionView;
import elearning.view.question.BaseQuestionView;
import elearning.view.question.BaseSingleQuestionView;

/**
 * 作业的控制
 */
public class QSXT_HomeworkActivityController extends BaseHomeworkActivityController {

	public QSXT_HomeworkActivityController(HomeworkActivity activity) {
		super(activity);
	}

	@Override
	public boolean canExit() {
		boolean canExit = true;
		// With cached answers, leaving triggers submit() and returns false, so the exit waits.
		// With no cache, exit is allowed at once.
		if (cacheManager.hasCache()) {
			submit();
			canExit = false;
		}
		return canExit;
	}

	@Override
	public void submit() {
		super.submit();
	}

	/**
	 * 根据题目类型，获取相应视图
	 */
	@Override
	public BaseQuestionView getQuestionView(BaseQuestion question, boolean isHomeworkCompleted) {
		BaseQuestionView questionView = null;
		if (question != null) {
			// Type codes map as follows: 1 to BaseSingleQuestionView, 2 to BaseMultiQuestionView,
			// 3 to BaseEssayQuestionView and 4 to BaseComprehendQuestionView. For example, type 2
			// casts the question to BaseMultiQuestion. Each cast assumes the object's class
			// matches its code. Other codes, and a null question, return null.
			switch (question.type) {
			case 1:
				questionView = new BaseSingleQuestionView(activity, (BaseSingleQuestion) question, cacheManager, isHomeworkCompleted);
				break;
			case 2:
				questionView = new BaseMultiQuestionView(activity, (BaseMultiQuestion) question, cacheManager, isHomeworkCompleted);
				break;
			case 3:
				questionView = new BaseEssayQuestionView(activity, (BaseEssayQuestion) question, cacheManager, isHomeworkCompleted);
				break;
			case 4:
				questionView = new BaseComprehendQuestionView(activity, (BaseComprehendQuestion) question, cacheManager, isHomeworkCompleted);
				break;
			}
		}
		return questionView;
	}
	
}
