package elearning;

import android.os.Bundle;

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
		// Ids 501 to 507 are course helper pages and 401 to 403 are news pages. Any other id
		// returns null.
		case 501:
			// 课程助手本地页面
			page = new QingShuHeplerPage(activity);
			break;
		case 502:
			// 习题素材页面
			page = new MaterialPage(activity, 0);
			break;
		case 503:
			// 习题模拟训练页面
			page = new SimulationPage(activity, 0);
			break;
		case 504:
			// 素材页面
			page = new MaterialPage(activity, 1);
			break;
		case 505:
			// 模拟训练页面
			page = new SimulationPage(activity, 1);
			break;
		case 506:
			// 意见反馈页面
			page = new FeedbackPage(activity, 0);
			break;
		case 507:
			// 轻书课程助手页面
			page = new HelperPage(activity);
			break;

		case 401:
			// 新闻列表页
			page = new NewsListPage(activity);
			break;
		case 402:
			// 新闻详情页
			page = new NewsDetailPage(activity);
			break;
		case 403:
			// 新闻搜索页
			page = new NewsSearchPage(activity);
			break;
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
		// XNJD schools start on page 507. All others start on 501.
		return  App.SchoolType.XNJD == App.schoolType ? 507 : 501;
	}
}
