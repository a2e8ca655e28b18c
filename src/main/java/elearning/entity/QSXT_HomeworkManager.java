/*
 * School homework list on the QSXT host; the public constructor uses category kczy, and subclasses
 * pass their own.
 */
package elearning.entity;

import android.content.Context;

import elearning.QSXT_HtmlReloverAction;

public class QSXT_HomeworkManager extends SchoolHomeworkManager {

	public QSXT_HomeworkManager(Context context, String courseId) {
		this(context, courseId, "kczy");
	}

	protected QSXT_HomeworkManager(Context context, String courseId, String category) {
		super(context, courseId, new QSXT_HtmlReloverAction(), category);
	}
}
