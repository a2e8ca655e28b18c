/*
 * Maps two page ids to pages: the course homework id gives a HomeworkListPage and the online
 * courseware id gives an OnlineResourcePage. Any other id yields null.
 */
package elearning;

import elearning.constant.PageId;
import elearning.constants.PageIdBase;
import elearning.page.OnlineResourcePage;
import elearning.view.Page;
import elearning.xncj.page.HomeworkListPage;

public class PageConstructor {
	public Page getPage(int pageId, CustomActivity activity){
		Page page = null;
		switch(pageId){
		case PageIdBase.CoursePageId.HOMEWORK:
			page = new HomeworkListPage(activity);
			break;
		// 在线资料
		case PageId.ONLINE_COURSEWARE:
			page = new OnlineResourcePage(activity);
			break;
		}
		return page;
	}
}
