/*
 * Answer cache and submission for the shared school homework flow, sent to the host that
 * DZKD_HtmlReloverAction gives.
 */
package elearning.entity;

import android.content.Context;

import elearning.DZKD_HtmlReloverAction;

public class DZKD_HomeworkCacheManager extends SchoolHomeworkCacheManager {

	public DZKD_HomeworkCacheManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new DZKD_HtmlReloverAction());
	}
}
