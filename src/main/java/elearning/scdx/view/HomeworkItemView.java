/*
 * List item for one homework. While the homework is available it shows the deadline and the
 * submissions left. After autoload it copies the per-type scores held on the scdx Homework into
 * each loaded question.
 */
package elearning.scdx.view;

import elearning.entity.BaseMultiQuestion;
import elearning.entity.BaseQuestion;
import elearning.entity.BaseSingleQuestion;
import elearning.entity.BaseYornQuestion;
import elearning.scdx.model.Homework;
import elearning.util.DateUtil;
import elearning.view.page.BaseHomeworkListPage;
import elearning.view.page.component.AutoloadHomeworkView;

/*
 * 作业项
 */
public class HomeworkItemView extends AutoloadHomeworkView
{
	/**
	 * This is kept apart from Homework.MAX, which is also 3. If one changes without the other, the
	 * remaining count shown here disagrees with what canSubmit allows.
	 */
	private static final int MAX_SUBMIT_TIME = 3;

	public HomeworkItemView(BaseHomeworkListPage page)
	{
		super(page);
	}
	protected String getAvailableMsg()
	{
		StringBuffer msg = new StringBuffer();		
		msg.append("截至时间：").append(DateUtil.getDateFromMillis(homework.endTime)).append(" 还可提交").append(getLastTimes()).append("次");
		return msg.toString();
	}
	
	/**
	 * With usedTimes 1 this gives 3 - 1 = 2. A homework of any other class yields 0.
	 */
	private int getLastTimes()
	{
		int lastTimes = 0;
		if(homework instanceof Homework){
			Homework homeworkItem = (Homework)homework;
			lastTimes = MAX_SUBMIT_TIME - homeworkItem.usedTimes;
		}
		return lastTimes;
	}
	
	@Override
	public void onAutoloadSuccess()
	{
		// Unlike getLastTimes, the casts below assume homework is the scdx Homework. Questions of
		// any other type keep their existing score.
		if(homework.content != null && homework.content.questions != null){
			for(BaseQuestion baseQuestion : homework.content.questions){
				if(baseQuestion instanceof BaseSingleQuestion){
					baseQuestion.score =  ((Homework)homework).singleScore;
				}else if(baseQuestion instanceof BaseMultiQuestion){
					baseQuestion.score =  ((Homework)homework).multiScore;
				}else if(baseQuestion instanceof BaseYornQuestion){
					baseQuestion.score =  ((Homework)homework).judgeScore;
				}
			}
		}
	}

	@Override
	protected boolean isForceUpdate() {
		return true;
	}
}
