/*
 * Binds the school homework cache manager to this package's HtmlReloverAction for one course and
 * homework.
 */
package elearning.scdx.manager;

import android.content.Context;

import elearning.entity.SchoolHomeworkCacheManager;

public class HomeworkCacheManager extends SchoolHomeworkCacheManager {

	public HomeworkCacheManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new HtmlReloverAction());
	}
}
