/*
 * Adds nothing to the XBGY controller it extends; it only passes the activity on.
 */
package elearning;

/** 习题集：与章节测试相同 */
public class XBGY_XTJ_HomeworkActivityController extends XBGY_HomeworkActivityController {

	public XBGY_XTJ_HomeworkActivityController(HomeworkActivity activity) {
		super(activity);
	}
}
