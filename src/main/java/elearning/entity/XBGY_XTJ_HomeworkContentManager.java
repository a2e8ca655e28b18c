package elearning.entity;

import android.content.Context;

import elearning.XBGY_HtmlReloverAction;

public class XBGY_XTJ_HomeworkContentManager extends SchoolHomeworkContentManager {

	public XBGY_XTJ_HomeworkContentManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new XBGY_HtmlReloverAction());
	}
}
