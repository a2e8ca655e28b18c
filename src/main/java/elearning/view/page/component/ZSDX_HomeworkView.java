/*
 * Homework row that, once the homework is completed and has a latest score, replaces the
 * availability text with that score.
 */
package elearning.view.page.component;

import elearning.view.page.BaseHomeworkListPage;

/** ZSDX作业：已完成的显示最近得分 */
public class ZSDX_HomeworkView extends NormalHomeworkView {

	public ZSDX_HomeworkView(BaseHomeworkListPage page) {
		super(page);
	}

	@Override
	public void setAvailableTips() {
		super.setAvailableTips();
		// Runs after the base text is set, so it only overrides the completed case; without an
		// answer or a score the base text stays.
		if (homework.hasCompleted() && homework.answer != null && homework.answer.latestScore != null)
			availableTv.setText("最近得分：" + homework.answer.latestScore);
	}
}
