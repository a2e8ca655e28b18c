/*
 * Answer cache and submission for the shared school flow, sent to the host that
 * QSXT_HtmlReloverAction gives.
 */
package elearning.entity;

import android.content.Context;

import elearning.QSXT_HtmlReloverAction;

public class QSXT_HomeworkCacheManager extends SchoolHomeworkCacheManager {

	public QSXT_HomeworkCacheManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new QSXT_HtmlReloverAction());
	}
}
