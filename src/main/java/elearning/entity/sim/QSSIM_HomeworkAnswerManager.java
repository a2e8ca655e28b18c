/*
 * School answer manager for QS simulation homework, handed a fresh QSSIM_HomeworkContentManager
 * built from the same arguments.
 */
package elearning.entity.sim;

import android.content.Context;

import elearning.entity.SchoolHomeworkAnswerManager;

public class QSSIM_HomeworkAnswerManager extends SchoolHomeworkAnswerManager {

	public QSSIM_HomeworkAnswerManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new QSSIM_HomeworkContentManager(context, courseId, homeworkId));
	}
}
