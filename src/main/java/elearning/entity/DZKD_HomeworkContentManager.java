/*
 * Homework content requests for the shared school flow, sent to the DZKD_HtmlReloverAction host
 * and parsed with the default question parser.
 */
package elearning.entity;

import android.content.Context;

import elearning.DZKD_HtmlReloverAction;

public class DZKD_HomeworkContentManager extends SchoolHomeworkContentManager {

	public DZKD_HomeworkContentManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new DZKD_HtmlReloverAction());
	}
}
