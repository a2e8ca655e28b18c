/*
 * School homework manager with QS_HtmlReloverAction and category "err_pc"; nothing else changes.
 */
package elearning.entity.err;

import android.content.Context;

import elearning.entity.SchoolHomeworkManager;
import elearning.QS_HtmlReloverAction;

public class QSERR_PC_HomeworkManager extends SchoolHomeworkManager {

	public QSERR_PC_HomeworkManager(Context context, String courseId) {
		super(context, courseId, new QS_HtmlReloverAction(), "err_pc");
	}
}
