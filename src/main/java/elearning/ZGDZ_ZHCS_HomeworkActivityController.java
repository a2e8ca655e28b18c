/*
 * Homework controller variant whose content title bar is built from an empty title and which
 * always allows exiting.
 */
package elearning;

import elearning.view.TitleBarStyle;

public class ZGDZ_ZHCS_HomeworkActivityController extends ZGDZ_HomeworkActivityController {

	public ZGDZ_ZHCS_HomeworkActivityController(HomeworkActivity activity) {
		super(activity);
		activity.contentTitleBarStyle = new TitleBarStyle("");
	}

	@Override
	public boolean canExit() {
		return true;
	}

}
