/*
 * Homework list for the shared school flow on the DZKD host; the null category adds no Category
 * parameter.
 */
package elearning.entity;

import android.content.Context;

import elearning.DZKD_HtmlReloverAction;

public class DZKD_HomeworkManager extends SchoolHomeworkManager {

	public DZKD_HomeworkManager(Context context, String courseId) {
		super(context, courseId, new DZKD_HtmlReloverAction(), null);
	}
}
