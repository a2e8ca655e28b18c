package elearning;

import android.os.Bundle;

import elearning.view.Page;
import elearning.view.page.AboutPage;
import elearning.view.page.AboutSchoolPage;
import elearning.view.page.AboutWhdxPage;
import elearning.view.page.AfterServicePage;
import elearning.view.page.DownloadMaterialPage;
import elearning.view.page.FeedbackPage;
import elearning.view.page.HelpeDocumentPage;
import elearning.view.page.MaterialPage;
import elearning.view.page.MorePage;
import elearning.view.page.SchoolWebPage;
import elearning.view.page.SettingPage;
import elearning.view.page.SimulationPage;
import elearning.view.page.TypefacePage;

import ufs.page.bbs.BBSCategoryPage;
import ufs.page.bbs.BBSForumPage;
import ufs.page.bbs.BBSTopicPage;
import ufs.page.bbs.BBsNewTopicPage;
import ufs.page.news.NewsDetailPage;
import ufs.page.news.NewsListPage;
import ufs.page.news.NewsSearchPage;

public class MoreActivity extends CustomActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Page 801 (MorePage) is the root page of this activity.
		super.onCreate(savedInstanceState);
		openNewPage(801);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Maps page ids to new page instances. Any id not listed here returns null.
	 */
	@Override
	public Page initPage(int pageId, CustomActivity activity) {
		Page page = null;
		switch (pageId) {
		case 301:
			page = new BBSCategoryPage(activity);
			break;
		case 302:
			page = new BBSForumPage(activity);
			break;
		case 303:
			page = new BBSTopicPage(activity);
			break;
		case 304:
			// Ids 304 and 305 build the same page and differ only in the mode flag, 0 or 1.
			page = new BBsNewTopicPage(activity, 0);
			break;
		case 305:
			page = new BBsNewTopicPage(activity, 1);
			break;
			
		case 401:
			page = new NewsListPage(activity);
			break;
		case 402:
			page = new NewsDetailPage(activity);
			break;
		case 403:
			page = new NewsSearchPage(activity);
			break;
		case 810:
			page = new SchoolWebPage(activity);
			break;
		// elearning 校园资源显示页面
		case 502:
			// Ids 502 and 504 share MaterialPage: flag 0 is the display page and flag 1 is the
			// list.
			page = new MaterialPage(activity, 0);
			break;
		// elearning 仿真模拟实验页面
		case 503:
			// Ids 503 and 505 follow the same 0/1 pattern with SimulationPage.
			page = new SimulationPage(activity, 0);
			break;
		// elearning 教学资源列表
		case 504:
			page = new MaterialPage(activity, 1);
			break;
		// elearning 实验仿真资源列表
		case 505:
			page = new SimulationPage(activity, 1);
			break;
		// elearning 已下载的资源列表
		case 5071:
			page = new DownloadMaterialPage(activity);
			break;
		// 常见问题解答
		case 506:
			// FeedbackPage is also used by 811 with flag 1, so the flag alone decides the variant.
			page = new FeedbackPage(activity,0);
			break;
		case 801:
			page = new MorePage(activity);
			break;
		case 802:
			page = new AboutPage(activity);
			break;
		case 803:
			page = new AboutSchoolPage(activity);
			break;
		case 804:
			page = new SettingPage(activity);
			break;
		case 806:
			page = new AfterServicePage(activity);
			break;
		case 807:
			page = new AboutWhdxPage(activity);
			break;
		case 808:
			page = new HelpeDocumentPage(activity);
			break;
		case 809:
			page = new TypefacePage(activity);
			break;
//          E-learning问题反馈
		case 811:
			page = new FeedbackPage(activity,1);
			break;
		}
		return page;
	}
}
