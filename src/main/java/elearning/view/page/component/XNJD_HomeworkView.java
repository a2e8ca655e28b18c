/*
 * Homework row that behaves exactly like NormalHomeworkView.
 */
package elearning.view.page.component;

import elearning.view.page.BaseHomeworkListPage;

public class XNJD_HomeworkView extends NormalHomeworkView {

	public XNJD_HomeworkView(BaseHomeworkListPage page) {
		super(page);
	}
}
