/*
 * Hosts the task section of the app. It opens MY_TASK on creation and builds every page through a
 * MyCourseActivity instance's id-to-page mapping.
 */
package elearning;

import android.os.Bundle;

import elearning.constants.PageIdBase;
import elearning.view.Page;

public class MyTaskActivity extends CustomActivity {
	@Override
	public Page initPage(int pageId, CustomActivity activity) {
		return new MyCourseActivity().initPage(pageId, activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openNewPage(PageIdBase.TaskPageId.MY_TASK);
	}
}
