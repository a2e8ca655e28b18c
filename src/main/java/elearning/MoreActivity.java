/*
 * Hosts the "more" section of the app. On creation it opens the MORE page. initPage maps each page
 * id passed to it to a new page bound to the given activity, covering forum, news, school web,
 * resource, simulation, feedback, about, setting, help and typeface pages. An id with no case
 * gives null.
 */
package elearning;

import android.os.Bundle;

import elearning.constants.PageIdBase;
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
		super.onCreate(savedInstanceState);
		// The first page shown here is the MORE page, which initPage builds as a MorePage.
		openNewPage(PageIdBase.MorePageId.MORE);
	}
	
	@Override
	protected void onResume() {
		// Adds nothing to the superclass behaviour.
		super.onResume();
	}
	
	@Override
	public Page initPage(int pageId, CustomActivity activity) {
		// Stays null for any id without a case, so callers get null for ids this activity does not
		// handle.
		Page page = null;
		switch (pageId) {
		case PageIdBase.BbsPageId.BBS_CATEGORY:
			page = new BBSCategoryPage(activity);
			break;
		case PageIdBase.BbsPageId.BBS_FORUM:
			page = new BBSForumPage(activity);
			break;
		case PageIdBase.BbsPageId.BBS_TOPIC:
			page = new BBSTopicPage(activity);
			break;
		case PageIdBase.BbsPageId.BBS_NEW_TOPIC:
			// New-topic and reply use the same page class, and the mode constant passed is the
			// only difference between the two cases.
			page = new BBsNewTopicPage(activity, BBsNewTopicPage.MODE_TOPIC);
			break;
		case PageIdBase.BbsPageId.BBS_NEW_REP:
			page = new BBsNewTopicPage(activity, BBsNewTopicPage.MODE_REPLY);
			break;
			
		case PageIdBase.InfomationCenterPageId.NEWS:
			page = new NewsListPage(activity);
			break;
		case PageIdBase.InfomationCenterPageId.NEWS_DETAIL:
			page = new NewsDetailPage(activity);
			break;
		case PageIdBase.InfomationCenterPageId.NEWS_SEARCH:
			page = new NewsSearchPage(activity);
			break;
		case PageIdBase.MorePageId.WEB:
			page = new SchoolWebPage(activity);
			break;
		// elearning 校园资源显示页面
		case PageIdBase.QingShuHelperPageId.ENGLISH_MATERIAL:
			// MaterialPage serves both this id and COMPUTER_MATERIAL below, and FLAG_DISPLAY
			// versus FLAG_LIST is the only difference between them.
			page = new MaterialPage(activity, MaterialPage.FLAG_DISPLAY);
			break;
		// elearning 仿真模拟实验页面
		case PageIdBase.QingShuHelperPageId.ENGLISH_SIMULATION:
			// The second argument, 0 here and 1 for COMPUTER_SIMULATION, is the only difference
			// between the two simulation entries.
			page = new SimulationPage(activity, 0);
			break;
		// elearning 教学资源列表
		case PageIdBase.QingShuHelperPageId.COMPUTER_MATERIAL:
			page = new MaterialPage(activity, MaterialPage.FLAG_LIST);
			break;
		// elearning 实验仿真资源列表
		case PageIdBase.QingShuHelperPageId.COMPUTER_SIMULATION:
			page = new SimulationPage(activity, 1);
			break;
		// elearning 已下载的资源列表
		case 5071:
			// This page is reached through the literal id 5071 rather than a named constant. Java
			// rejects duplicate case labels, so 5071 must stay distinct from every constant used
			// in this switch.
			page = new DownloadMaterialPage(activity);
			break;
		// 常见问题解答
		case PageIdBase.QingShuHelperPageId.FEEDBACK:
			// FeedbackPage takes 0 for the helper feedback id and 1 for the More feedback id at
			// the end of this switch.
			page = new FeedbackPage(activity,0);
			break;
		case PageIdBase.MorePageId.MORE:
			page = new MorePage(activity);
			break;
		case PageIdBase.MorePageId.ABOUT:
			page = new AboutPage(activity);
			break;
		case PageIdBase.MorePageId.ABOUT_SCHOOL:
			page = new AboutSchoolPage(activity);
			break;
		case PageIdBase.MorePageId.SETTING:
			page = new SettingPage(activity);
			break;
		case PageIdBase.MorePageId.AFTER_SERVER:
			page = new AfterServicePage(activity);
			break;
		case PageIdBase.MorePageId.ABOUT_WHDX:
			page = new AboutWhdxPage(activity);
			break;
		case PageIdBase.MorePageId.HELP_DOC:
			page = new HelpeDocumentPage(activity);
			break;
		case PageIdBase.MorePageId.TYPE_FACE:
			page = new TypefacePage(activity);
			break;
//          E-learning问题反馈
		case PageIdBase.MorePageId.FEEDBACK:
			page = new FeedbackPage(activity,1);
			break;
		}
		return page;
	}
}
