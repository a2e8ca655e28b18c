/*
 * School homework manager for an XNJD course, with XNJD_HtmlReloverAction and a null category.
 */
package elearning.entity;

import android.content.Context;

import elearning.XNJD_HtmlReloverAction;

public class XNJD_HomeworkManager extends SchoolHomeworkManager {

	public XNJD_HomeworkManager(Context context, String courseId) {
		super(context, courseId, new XNJD_HtmlReloverAction(), null);
	}
}
