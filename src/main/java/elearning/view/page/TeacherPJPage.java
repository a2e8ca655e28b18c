/*
 * Teacher rating form: EstimatePage with the teacher title and the type "teacher".
 */
package elearning.view.page;

import elearning.CustomActivity;

/**
 * 教师评价（133，本版本的PageConstructor把133给在线课件，只在其他版本可达）
 */
public class TeacherPJPage extends EstimatePage {

	public TeacherPJPage(CustomActivity customActivity) {
		super(customActivity, "教师评价");
	}

	@Override
	protected String getType() {
		return "teacher";
	}
}
