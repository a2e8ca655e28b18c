/*
 * Specializes the shared homework controller for this school: it builds a view that matches each
 * question's type, always lets the user exit, and uses the same index for a question and its
 * answer.
 */
package elearning.dllg.manager;

import elearning.BaseHomeworkActivityController;
import elearning.HomeworkActivity;
import elearning.dllg.model.JudgeQst;
import elearning.dllg.view.JudgeQstView;
import elearning.entity.BaseMultiQuestion;
import elearning.entity.BaseQuestion;
import elearning.entity.BaseSingleQuestion;
import elearning.view.question.BaseMultiQuestionView;
import elearning.view.question.BaseQuestionView;
import elearning.view.question.BaseSingleQuestionView;

public class HomeworkActivityController extends BaseHomeworkActivityController {

	public HomeworkActivityController(HomeworkActivity activity) {
		super(activity);
	}
	
	@Override
	public BaseQuestionView getQuestionView(BaseQuestion question,
			boolean showAnswer) {
		BaseQuestionView view=null;
		// A null question, or a type other than the three QuestionParser codes, returns null; each
		// cast relies on QuestionParser having created the subclass that matches the type.
		if(question!=null)
			switch (question.type) {
			case QuestionParser.QUESTION_TYPE_SINGLE:
				view=new BaseSingleQuestionView(activity, (BaseSingleQuestion)question, cacheManager,showAnswer);
				break;
			case QuestionParser.QUESTION_TYPE_MULTI:
				view=new BaseMultiQuestionView(activity, (BaseMultiQuestion)question, cacheManager,showAnswer);
				break;
			case QuestionParser.QUESTION_TYPE_YORN:
				view=new JudgeQstView(activity, (JudgeQst)question, cacheManager,showAnswer);
				break;
			}
		return view;
	}

	@Override
	public boolean canExit() {
		return true;
	}

	@Override
	public int getAIndexByQIndex(int qIndex) {
		// Questions and answers share one index, so question 3 maps to answer 3.
		return qIndex;
	}

}
