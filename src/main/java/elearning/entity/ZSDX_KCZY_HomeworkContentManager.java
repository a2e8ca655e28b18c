/*
 * ZSDX course-homework content: the WJDC content manager unchanged, with its extra question types
 * 6 to 8.
 */
package elearning.entity;

import android.content.Context;

public class ZSDX_KCZY_HomeworkContentManager extends ZSDX_WJDC_HomeworkContentManager {

	public ZSDX_KCZY_HomeworkContentManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId);
	}
}
