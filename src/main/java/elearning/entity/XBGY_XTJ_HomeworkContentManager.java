/*
 * Reuses the XBGY_ZJCS content manager for the same course and homework ids, adding nothing.
 */
package elearning.entity;

import android.content.Context;

/** 习题集的内容与章节测试相同 */
public class XBGY_XTJ_HomeworkContentManager extends XBGY_ZJCS_HomeworkContentManager {

	public XBGY_XTJ_HomeworkContentManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId);
	}
}
