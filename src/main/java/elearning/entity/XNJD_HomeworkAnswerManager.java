/*
 * School answer manager for XNJD homework, handed a fresh XNJD_HomeworkContentManager built from
 * the same arguments.
 */
package elearning.entity;

import android.content.Context;

public class XNJD_HomeworkAnswerManager extends SchoolHomeworkAnswerManager {

	public XNJD_HomeworkAnswerManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new XNJD_HomeworkContentManager(context, courseId, homeworkId));
	}
}
