/*
 * Base controller for QS homework. It builds the flat question array from the content's question
 * sets the first time content loads, then defers to the base loader. It also maps each question's
 * numeric type to the matching question view class and shows a tip when answers are requested
 * before submission.
 */
package elearning;

import elearning.entity.BaseComprehendQuestion;
import elearning.entity.BaseEssayQuestion;
import elearning.entity.BaseQuestion;
import elearning.entity.BaseSingleQuestion;
import elearning.entity.QS_HomeworkContent;
import elearning.entity.question.QS_QuestionSet;
import elearning.view.question.BaseComprehendQuestionView;
import elearning.view.question.BaseQandaQuestionView;
import elearning.view.question.BaseQuestionView;
import elearning.view.question.BaseSingleQuestionView;

import java.util.ArrayList;
import java.util.List;

public abstract class QS_HomeworkActivityController extends BaseHomeworkActivityController
{

	public QS_HomeworkActivityController(HomeworkActivity activity)
	{
		super(activity);
	}

	@Override
	public void loadHomeworkContent()
	{
		QS_HomeworkContent content = (QS_HomeworkContent)homework.content;
		// The flat array is cached on the content, so question sets are flattened only on the
		// first load.
		if(content.questions ==null)
		{
			homework.content.questions = getContentQuestions(content);
		}
		super.loadHomeworkContent();
	}
	/**
	 * Keeps set order, then question order within each set. Example: sets of 2 and 3 questions
	 * give a 5-element array. No sets give an empty array.
	 */
	public BaseQuestion[] getContentQuestions(QS_HomeworkContent content)
	{
		List<BaseQuestion> baseQuestionList = new ArrayList<BaseQuestion>();
		for (QS_QuestionSet questionSet : content.questionSets)
		{
			for (BaseQuestion question : questionSet.questions)
			{
				baseQuestionList.add(question);
			}
		}
		return baseQuestionList.toArray(new BaseQuestion[baseQuestionList.size()]);
	}

	@Override
	public void onShowAnswerWhileHomeworkUncompleted()
	{
		changeTisp("作业尚未提交，无法查看答案");
	}
	
	@Override
	public BaseQuestionView getQuestionView(BaseQuestion baseQuestion,
			boolean showAnswer) {
		BaseQuestionView baseQuestionView = null;
		if(baseQuestion !=null)
		{
			// Types 11, 21 to 23 and 31 select single, comprehension and essay views. Any other
			// type, or a null question, returns null.
			switch (baseQuestion.type)
			{
			case 11:
				baseQuestionView = new BaseSingleQuestionView(
						activity, 
						(BaseSingleQuestion)baseQuestion, 
						cacheManager, 
						showAnswer);
				break;
			case 21:
			case 22:
			case 23:
				baseQuestionView = new BaseComprehendQuestionView(
						activity, 
						(BaseComprehendQuestion)baseQuestion, 
						cacheManager, 
						showAnswer);
				break;
			case 31:
				baseQuestionView = new BaseQandaQuestionView(
						activity, 
						(BaseEssayQuestion)baseQuestion, 
						cacheManager, 
						showAnswer);
				break;
			default:
				break;
			}
			
		}
		return baseQuestionView;
	}
}
