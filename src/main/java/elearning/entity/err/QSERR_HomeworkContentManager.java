/*
 * Same content manager as QSSIM, with its QS type codes and grouped content; nothing overridden.
 */
package elearning.entity.err;

import android.content.Context;

import elearning.entity.sim.QSSIM_HomeworkContentManager;

/** 错题练习的内容与模拟练习相同 */
public class QSERR_HomeworkContentManager extends QSSIM_HomeworkContentManager {

	public QSERR_HomeworkContentManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId);
	}
}
