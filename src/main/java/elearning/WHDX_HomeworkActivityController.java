/*
 * Homework controller that inherits the DLLG controller without any change.
 */
package elearning;

/** 题型与DLLG相同：1单选 2多选 3判断 */
public class WHDX_HomeworkActivityController extends elearning.dllg.manager.HomeworkActivityController {

	public WHDX_HomeworkActivityController(HomeworkActivity activity) {
		super(activity);
	}
}
