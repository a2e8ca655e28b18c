package elearning.view.page;

import android.os.Bundle;

import elearning.App;
import elearning.CustomActivity;

/**
 * A server list of the current course (CourseId param); reloads when the course changed.
 */
public abstract class CourseListPage extends ServerListPage {
	private String courseId;

	public CourseListPage(CustomActivity customActivity) {
		super(customActivity);
	}

	@Override
	protected void putParams(Bundle params) {
		courseId = App.currentCourse == null ? "" : App.currentCourse.id;
		params.putString("CourseId", courseId);
	}

	@Override
	protected boolean isSameContent() {
		return App.currentCourse != null && App.currentCourse.id.equals(courseId);
	}
}
