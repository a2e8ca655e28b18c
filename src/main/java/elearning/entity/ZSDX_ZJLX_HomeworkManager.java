/*
 * ZSDX homework list built by the WJDC manager with category "zjlx".
 */
package elearning.entity;

import android.content.Context;

public class ZSDX_ZJLX_HomeworkManager extends ZSDX_WJDC_HomeworkManager {

	public ZSDX_ZJLX_HomeworkManager(Context context, String courseId) {
		super(context, courseId, "zjlx");
	}
}
