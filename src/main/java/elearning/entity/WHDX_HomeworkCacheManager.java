/*
 * Shared school cache manager for one WHDX course and homework, given a new
 * WHDX_HtmlReloverAction.
 */
package elearning.entity;

import android.content.Context;

import elearning.WHDX_HtmlReloverAction;

public class WHDX_HomeworkCacheManager extends SchoolHomeworkCacheManager {

	public WHDX_HomeworkCacheManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new WHDX_HtmlReloverAction());
	}
}
