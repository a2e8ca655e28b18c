package elearning;

import android.os.Bundle;

import elearning.view.Page;
import elearning.view.page.work.MyEduWorkItemPage;
import elearning.view.page.work.MyEduWorkPage;

public class MyWorkActivity extends CustomActivity{
	
	@Override
	public Page initPage(int pageId, CustomActivity activity) {
		Page page = null;
		switch (pageId) {
		case 201:
			page = new MyEduWorkPage(activity);
			break;
		case 202:
			page = new MyEduWorkItemPage(activity);
			break;
		default:
			break;
		}
		return page;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Page 201 is the root page.
		openNewPage(201);
	}
}
