package elearning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import config.CourseFactory;

import ebook.page.EBookPage;

import elearning.course.notice.page.CourseNoticePage;
import elearning.course.notice.page.NoticeDetailPage;
import elearning.view.Page;
import elearning.view.SurveyPage;
import elearning.view.page.BaseHomeworkListPage;
import elearning.view.page.CourseDownloadMaterialPage;
import elearning.view.page.CourseEstimatePage;
import elearning.view.page.CourseOnlineScorePage;
import elearning.view.page.CoursePage;
import elearning.view.page.CourseSchedulePage;
import elearning.view.page.CourseStudyAnalysisPage;
import elearning.view.page.DiscussDetailPage;
import elearning.view.page.DiscussPage;
import elearning.view.page.DiscussReplyPage;
import elearning.view.page.MyCoursePage;
import elearning.view.page.QSXTCoursewarePage;
import elearning.view.page.TeacherPJPage;

public class MyCourseActivity extends CustomActivity {
	/**
	 * 监听sdcard的挂载状态变化
	 */
	private BroadcastReceiver mExternalStorageReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The null check keeps the receiver from being created or registered twice.
		if(mExternalStorageReceiver==null){
			mExternalStorageReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = null;String path=null;
					if (intent != null && intent.getAction() != null) {
						action = intent.getAction();
						// Only the path of the intent's data URI is passed on to CourseFactory.
						path = intent.getData().getPath();
					}
					if (action != null) {
						if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
							// The mounted, shared and removed branches do the same two things:
							// tell CourseFactory the new state, then reload the course view on
							// page 101.
							CourseFactory.getInstance(MyCourseActivity.this).changedMountState(action, path);
							MyCoursePage myCoursePage = (MyCoursePage) getPageFromMap(101);
								myCoursePage.callCourseViewLoad();
						} else if (action.equals(Intent.ACTION_MEDIA_CHECKING)) {
							// 正在检查 sdcard

						} else if (action.equals(Intent.ACTION_MEDIA_SHARED)) {// sdcard正在被电脑共享
							CourseFactory.getInstance(MyCourseActivity.this).changedMountState(action, path);
							MyCoursePage myCoursePage = (MyCoursePage) getPageFromMap(101);
							myCoursePage.callCourseViewLoad();
						} else if (action.equals(Intent.ACTION_MEDIA_REMOVED)
								|| action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {// sdcard已被移除
							CourseFactory.getInstance(MyCourseActivity.this).changedMountState(action, path);
							MyCoursePage myCoursePage = (MyCoursePage) getPageFromMap(101);
							myCoursePage.callCourseViewLoad();
						}
					}

				}
			};
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_MEDIA_CHECKING);
			filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_REMOVED);
			filter.addAction(Intent.ACTION_MEDIA_SHARED);
			filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
			// Media broadcasts carry a file: data URI. Without this scheme the filter matches none
			// of the actions above.
			filter.addDataScheme("file");
			registerReceiver(mExternalStorageReceiver, filter);
		}
		// Page 101 (MyCoursePage) is the root page. The receiver reloads this page on storage
		// changes.
		openNewPage(101);
	}

	@Override
	public Page initPage(int pageId, CustomActivity activity) {
		Page page = null;
		switch (pageId) {
		case 101:
			page = new MyCoursePage(activity);
			break;
		case 102:
			page = new CoursePage(activity);
			break;
		case 109:
			page = new CourseStudyAnalysisPage(activity);
			break;
		case 110:
			page = new CourseSchedulePage(activity);
			break;
		case 111:
			page = new CourseOnlineScorePage(activity);
			break;
		case 121:
			page = new BaseHomeworkListPage(activity);
			break;
		case 122:
			page = new EBookPage(activity);
			break;
		case 150:
			page = new DiscussPage(activity);
			break;
		case 151:
			page = new DiscussDetailPage(activity);
			break;
		case 153:
			page = new DiscussReplyPage(activity);
			break;
		case 133:
			page = new TeacherPJPage(activity);
			break;
		// E-learning课程评价
		case 135:
			page = new CourseEstimatePage(activity);
			break;
		// E-learning的问卷调查
		case 136:
			page = new SurveyPage(activity);
			break;
		// E-learning课件
		case 137:
			page = new QSXTCoursewarePage(activity);
			break;
			// 下载并打开文件的页面
		case 160:
			page = new CourseDownloadMaterialPage(activity);
			break;
		case 170:
			page = new CourseNoticePage(activity);
			break;
		case 171:
			page = new NoticeDetailPage(activity);
			break;
		default:
			page = null;
		}
		return page;
	}

	@Override
	public void finish() {
		super.finish();
		// unregisterReceiver throws if the receiver is not registered, for example when finish
		// runs twice. The exception is swallowed so that page cleanup below still runs.
		try{
			unregisterReceiver(mExternalStorageReceiver);
		}catch(Exception e){
			
		}
		// Page 109 is only present if it was opened. If it exists, its downloads are stopped and
		// its cache cleared.
		CourseStudyAnalysisPage moreCoursePage=(CourseStudyAnalysisPage) getPageFromMap(109);
		if(moreCoursePage!=null){
			moreCoursePage.stopDownload(null);
			moreCoursePage.removeCache(null);
		}
	}
}
