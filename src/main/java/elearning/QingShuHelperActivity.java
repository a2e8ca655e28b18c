/*
 * Activity that builds each helper or news page from its page id and opens a start page chosen by
 * school type when created. The page ids map one to one onto page classes. Material and simulation
 * pages are reused with different constructor arguments, and unknown ids yield no page.
 */
package elearning;

import android.os.Bundle;

import elearning.constants.PageIdBase;
import elearning.view.Page;
import elearning.view.page.FeedbackPage;
import elearning.view.page.HelperPage;
import elearning.view.page.MaterialPage;
import elearning.view.page.QingShuHeplerPage;
import elearning.view.page.SimulationPage;

import ufs.page.news.NewsDetailPage;
import ufs.page.news.NewsListPage;
import ufs.page.news.NewsSearchPage;

/**
 * 轻书课程助手页面管理
 */
public class QingShuHelperActivity extends CustomActivity
{

	@Override
	public Page initPage(int id, CustomActivity activity)
	{
		Page page;
		switch (id)
		{
		case PageIdBase.QingShuHelperPageId.QING_SHU_HELPER:
			// 课程助手本地页面
			page = new QingShuHeplerPage(activity);
			break;
		// The English and computer entries share the MaterialPage and SimulationPage classes and
		// differ only in the flag or number passed.
		case PageIdBase.QingShuHelperPageId.ENGLISH_MATERIAL:
			// 习题素材页面
			page = new MaterialPage(activity, MaterialPage.FLAG_DISPLAY);
			break;
		case PageIdBase.QingShuHelperPageId.ENGLISH_SIMULATION:
			// 习题模拟训练页面
			page = new SimulationPage(activity, 0);
			break;
		case PageIdBase.QingShuHelperPageId.COMPUTER_MATERIAL:
			// 素材页面
			page = new MaterialPage(activity, MaterialPage.FLAG_LIST);
			break;
		case PageIdBase.QingShuHelperPageId.COMPUTER_SIMULATION:
			// 模拟训练页面
			page = new SimulationPage(activity, 1);
			break;
		case PageIdBase.QingShuHelperPageId.FEEDBACK:
			// 意见反馈页面
			page = new FeedbackPage(activity, 0);
			break;
		case PageIdBase.QingShuHelperPageId.HELPER:
			// 轻书课程助手页面
			page = new HelperPage(activity);
			break;

		case PageIdBase.InfomationCenterPageId.NEWS:
			// 新闻列表页
			page = new NewsListPage(activity);
			break;
		case PageIdBase.InfomationCenterPageId.NEWS_DETAIL:
			// 新闻详情页
			page = new NewsDetailPage(activity);
			break;
		case PageIdBase.InfomationCenterPageId.NEWS_SEARCH:
			// 新闻搜索页
			page = new NewsSearchPage(activity);
			break;
		// An unrecognised id returns null, so callers of initPage must handle a missing page.
		default:
			page = null;
			break;
		}
		return page;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 首先打开课程助手页面
		openNewPage(getPageId());
	}

	private int getPageId()
	{
		// The XNJD school type starts on HELPER; every other school type starts on
		// QING_SHU_HELPER.
		return  App.SchoolType.XNJD == App.schoolType ? PageIdBase.QingShuHelperPageId.HELPER : PageIdBase.QingShuHelperPageId.QING_SHU_HELPER;
	}
}
