/*
 * School cache manager for ZGDZ with the shared fixed-host action; nothing overridden.
 */
package elearning.entity;

import android.content.Context;

public class ZGDZ_ZHCS_HomeworkCacheManager extends SchoolHomeworkCacheManager {

	public ZGDZ_ZHCS_HomeworkCacheManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, ZGDZ_HomeworkContentManager.action());
	}
}
