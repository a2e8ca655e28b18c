/*
 * School cache manager for one course and homework, given a new QS_HtmlReloverAction; nothing
 * overridden.
 */
package elearning.entity.sim;

import android.content.Context;

import elearning.entity.SchoolHomeworkCacheManager;
import elearning.QS_HtmlReloverAction;

public class QSSIM_HomeworkCacheManager extends SchoolHomeworkCacheManager {

	public QSSIM_HomeworkCacheManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new QS_HtmlReloverAction());
	}
}
