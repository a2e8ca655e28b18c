/*
 * Shared school homework manager for a WHDX course, with WHDX_HtmlReloverAction and a null
 * category.
 */
package elearning.entity;

import android.content.Context;

import elearning.WHDX_HtmlReloverAction;

public class WHDX_HomeworkManager extends SchoolHomeworkManager {

	public WHDX_HomeworkManager(Context context, String courseId) {
		super(context, courseId, new WHDX_HtmlReloverAction(), null);
	}
}
