/*
 * Exam paper content, parsed exactly like QSXT course homework on the same host.
 */
package elearning.entity;

import android.content.Context;

/** 期末考试的试卷与课程作业相同 */
public class QSXT_QMKS_HomeworkContentManager extends QSXT_HomeworkContentManager {

	public QSXT_QMKS_HomeworkContentManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId);
	}
}
