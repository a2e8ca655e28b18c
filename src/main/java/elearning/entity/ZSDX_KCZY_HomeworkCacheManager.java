/*
 * ZSDX course-homework cache: the WJDC cache manager unchanged, cloze handling and scored upload
 * included.
 */
package elearning.entity;

import android.content.Context;

public class ZSDX_KCZY_HomeworkCacheManager extends ZSDX_WJDC_HomeworkCacheManager {

	public ZSDX_KCZY_HomeworkCacheManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId);
	}
}
