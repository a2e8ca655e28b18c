/*
 * School homework manager with QS_HtmlReloverAction and category "sim_pc"; nothing else changes.
 */
package elearning.entity.sim;

import android.content.Context;

import elearning.entity.SchoolHomeworkManager;
import elearning.QS_HtmlReloverAction;

public class QSSIM_PC_HomeworkManager extends SchoolHomeworkManager {

	public QSSIM_PC_HomeworkManager(Context context, String courseId) {
		super(context, courseId, new QS_HtmlReloverAction(), "sim_pc");
	}
}
