/*
 * Homework row that behaves exactly like NormalHomeworkView.
 */
package elearning.view.page.component;

import elearning.view.page.BaseHomeworkListPage;

public class DZKD_HomeworkView extends NormalHomeworkView {

	public DZKD_HomeworkView(BaseHomeworkListPage page) {
		super(page);
	}
}
