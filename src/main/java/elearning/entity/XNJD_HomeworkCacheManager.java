/*
 * Shared school cache manager for one course and homework, given a new XNJD_HtmlReloverAction;
 * nothing overridden.
 */
package elearning.entity;

import android.content.Context;

import elearning.XNJD_HtmlReloverAction;

public class XNJD_HomeworkCacheManager extends SchoolHomeworkCacheManager {

	public XNJD_HomeworkCacheManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new XNJD_HtmlReloverAction());
	}
}
