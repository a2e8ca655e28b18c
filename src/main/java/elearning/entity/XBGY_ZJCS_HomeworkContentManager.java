/*
 * Shared school content manager for one course and homework, given a new XBGY_HtmlReloverAction;
 * nothing overridden.
 */
package elearning.entity;

import android.content.Context;

import elearning.XBGY_HtmlReloverAction;

public class XBGY_ZJCS_HomeworkContentManager extends SchoolHomeworkContentManager {

	public XBGY_ZJCS_HomeworkContentManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new XBGY_HtmlReloverAction());
	}
}
