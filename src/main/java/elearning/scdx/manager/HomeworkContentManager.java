/*
 * Binds the school homework content manager to this package's HtmlReloverAction for one course and
 * homework.
 */
package elearning.scdx.manager;

import android.content.Context;

import elearning.entity.SchoolHomeworkContentManager;

public class HomeworkContentManager extends SchoolHomeworkContentManager {

	public HomeworkContentManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new HtmlReloverAction());
	}
}
