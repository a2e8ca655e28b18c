/*
 * List item that shows a homework's deadline and, for the dllg Homework model, how many
 * submissions remain.
 */
package elearning.dllg.view;

import elearning.dllg.model.Homework;
import elearning.util.DateUtil;
import elearning.view.page.BaseHomeworkListPage;
import elearning.view.page.component.AutoloadHomeworkView;

public class HomeworkItemView extends AutoloadHomeworkView {

	public HomeworkItemView(BaseHomeworkListPage context) {
		super(context);
	}

	@Override
	protected String getAvailableMsg() {
		StringBuffer buffer = new StringBuffer();
		String canSubmitTimes = "";
		// The count is appended only when positive, e.g. totalTimes 3 and usedTimes 1 give "
		// 还可提交2次".
		if (getLastTimes() > 0) {
			canSubmitTimes = " 还可提交" + getLastTimes() + "次";
		}
		buffer.append("截至时间：").append(DateUtil.getDateFromMillis(homework.endTime)).append(canSubmitTimes);
		return buffer.toString();
	}

	private int getLastTimes() {
		int lastTimes = 0;
		// Other homework types report 0, so no count is shown for them.
		if (homework instanceof Homework) {
			Homework h = (Homework) homework;
			lastTimes = h.totalTimes - h.usedTimes;
		}
		return lastTimes;
	}
}
