/*
 * School homework manager for an XBGY course, with XBGY_HtmlReloverAction and category "xtj".
 */
package elearning.entity;

import android.content.Context;

import elearning.XBGY_HtmlReloverAction;

public class XBGY_XTJ_HomeworkManager extends SchoolHomeworkManager {

	public XBGY_XTJ_HomeworkManager(Context context, String courseId) {
		super(context, courseId, new XBGY_HtmlReloverAction(), "xtj");
	}
}
