/*
 * Shared school content manager for one course and homework, given a new WHDX_HtmlReloverAction;
 * all else inherited.
 */
package elearning.entity;

import android.content.Context;

import elearning.WHDX_HtmlReloverAction;

public class WHDX_HomeworkContentManager extends SchoolHomeworkContentManager {

	public WHDX_HomeworkContentManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new WHDX_HtmlReloverAction());
	}
}
