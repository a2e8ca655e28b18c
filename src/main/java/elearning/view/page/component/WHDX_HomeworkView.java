/*
 * Homework row that behaves exactly like NormalHomeworkView.
 */
package elearning.view.page.component;

import elearning.view.page.BaseHomeworkListPage;

public class WHDX_HomeworkView extends NormalHomeworkView {

	public WHDX_HomeworkView(BaseHomeworkListPage page) {
		super(page);
	}
}
