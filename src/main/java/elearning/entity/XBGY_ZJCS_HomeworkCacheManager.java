/*
 * Shared school cache manager for one course and homework, given a new XBGY_HtmlReloverAction;
 * nothing overridden.
 */
package elearning.entity;

import android.content.Context;

import elearning.XBGY_HtmlReloverAction;

public class XBGY_ZJCS_HomeworkCacheManager extends SchoolHomeworkCacheManager {

	public XBGY_ZJCS_HomeworkCacheManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new XBGY_HtmlReloverAction());
	}
}
