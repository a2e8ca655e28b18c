/*
 * An estimate page for courses: it only sets its title and reports the type "course".
 */
package elearning.view.page;

import elearning.CustomActivity;

/**
 * 课程评估（135）
 */
public class CourseEstimatePage extends EstimatePage {

	public CourseEstimatePage(CustomActivity customActivity) {
		super(customActivity, "课程评估");
	}

	@Override
	protected String getType() {
		return "course";
	}
}
