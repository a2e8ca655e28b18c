/*
 * School homework manager for ZGDZ with the shared fixed-host action and category "jdzy".
 */
package elearning.entity;

import android.content.Context;

public class ZGDZ_JDZY_HomeworkManager extends SchoolHomeworkManager {

	public ZGDZ_JDZY_HomeworkManager(Context context, String courseId) {
		super(context, courseId, ZGDZ_HomeworkContentManager.action(), "jdzy");
	}
}
