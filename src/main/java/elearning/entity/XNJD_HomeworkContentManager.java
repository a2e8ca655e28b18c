/*
 * Shared school content manager for one course and homework, given a new XNJD_HtmlReloverAction;
 * nothing overridden.
 */
package elearning.entity;

import android.content.Context;

import elearning.XNJD_HtmlReloverAction;

public class XNJD_HomeworkContentManager extends SchoolHomeworkContentManager {

	public XNJD_HomeworkContentManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new XNJD_HtmlReloverAction());
	}
}
