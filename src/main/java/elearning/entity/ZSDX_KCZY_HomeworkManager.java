/*
 * ZSDX homework list built by the WJDC manager with category "kczy".
 */
package elearning.entity;

import android.content.Context;

public class ZSDX_KCZY_HomeworkManager extends ZSDX_WJDC_HomeworkManager {

	public ZSDX_KCZY_HomeworkManager(Context context, String courseId) {
		super(context, courseId, "kczy");
	}
}
