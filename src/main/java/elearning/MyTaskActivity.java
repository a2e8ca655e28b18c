package elearning;

import android.os.Bundle;

import elearning.view.Page;

public class MyTaskActivity extends CustomActivity {
	@Override
	public Page initPage(int pageId, CustomActivity activity) {
		// A plain instance used only for its page table. Its onCreate never runs, so it registers
		// no receiver.
		MyCourseActivity fatherActivity = new MyCourseActivity();
		return fatherActivity.initPage(pageId, activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opens page 601 as the root page.
		openNewPage(601);
	}
}
