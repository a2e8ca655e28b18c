/*
 * Hosts the work section, which has two pages. It opens the MY_WORK page on creation, and initPage
 * builds MyEduWorkPage or MyEduWorkItemPage for their ids.
 */
package elearning;

import android.os.Bundle;

import elearning.constants.PageIdBase;
import elearning.view.Page;
import elearning.view.page.work.MyEduWorkItemPage;
import elearning.view.page.work.MyEduWorkPage;

public class MyWorkActivity extends CustomActivity{
	
	@Override
	public Page initPage(int pageId, CustomActivity activity) {
		Page page = null;
		switch (pageId) {
		case PageIdBase.WorkPageId.MY_WORK:
			page = new MyEduWorkPage(activity);
			break;
		case PageIdBase.WorkPageId.MY_WORK_ITEM:
			page = new MyEduWorkItemPage(activity);
			break;
		default:
			// Any other id leaves the page null.
			break;
		}
		return page;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openNewPage(PageIdBase.WorkPageId.MY_WORK);
	}
}
