/*
 * School answer manager for ZGDZ homework, handed a fresh ZGDZ_HomeworkContentManager built from
 * the same arguments.
 */
package elearning.entity;

import android.content.Context;

public class ZGDZ_HomeworkAnswerManager extends SchoolHomeworkAnswerManager {

	public ZGDZ_HomeworkAnswerManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new ZGDZ_HomeworkContentManager(context, courseId, homeworkId));
	}

}
