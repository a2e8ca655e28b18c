/*
 * School homework manager for ZGDZ with the shared fixed-host action and category "zhcs".
 */
package elearning.entity;

import android.content.Context;

public class ZGDZ_ZHCS_HomeworkManager extends SchoolHomeworkManager {

	public ZGDZ_ZHCS_HomeworkManager(Context context, String courseId) {
		super(context, courseId, ZGDZ_HomeworkContentManager.action(), "zhcs");
	}
}
