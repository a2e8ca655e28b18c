/*
 * Sets the availability tip for a homework item: blank once it is completed or when either the
 * start or end time is 0, an expired label once the end time has passed, and otherwise the
 * start-to-end date range.
 */
package elearning.view.page.component;

import elearning.util.DateUtil;
import elearning.view.page.BaseHomeworkListPage;

import java.util.Date;

public class QSXT_QMKS_HomeworkView extends NormalHomeworkView {
	public QSXT_QMKS_HomeworkView(BaseHomeworkListPage page) {
		super(page);
	}

	@Override
	public void setAvailableTips() {

		if (homework.hasCompleted()) {
			availableTv.setText("");
		} else {
			if (homework.startTime == 0 || homework.endTime == 0) {
				availableTv.setText("");
			} else {
				// Both times are compared with the current clock as epoch milliseconds.
				if (homework.endTime < new Date().getTime()) {
					availableTv.setText("已过期");
				} else {
					availableTv.setText("开考日期："
							+ DateUtil.getDateTimeFromMillis(
									homework.startTime)
							+ " ~ "
							+ DateUtil.getDateTimeFromMillis(homework.endTime));
				}
			}
		}
	}

}
