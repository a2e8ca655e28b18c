/*
 * Homework controller that inherits the DLLG controller and adds nothing of its own.
 */
package elearning;

/** 题型与DLLG相同：1单选 2多选 3判断 */
public class DZKD_HomeworkActivityController extends elearning.dllg.manager.HomeworkActivityController {

	public DZKD_HomeworkActivityController(HomeworkActivity activity) {
		super(activity);
	}
}
