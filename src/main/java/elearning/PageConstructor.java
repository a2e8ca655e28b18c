package elearning;

import elearning.page.OnlineResourcePage;
import elearning.view.Page;
import elearning.xncj.page.HomeworkListPage;

public class PageConstructor {
	/**
	 * Alternative page table. Ids 121 and 133 build different pages from MyCourseActivity's. Any
	 * other id returns null.
	 */
	public Page getPage(int pageId, CustomActivity activity){
		Page page = null;
		switch(pageId){
		case 121:
			page = new HomeworkListPage(activity);
			break;
		// 在线资料
		case 133:
			page = new OnlineResourcePage(activity);
			break;
		}
		return page;
	}
}
