/*
 * Hosts the course section of the app. On creation it opens MY_COURSE, and initPage maps course
 * page ids to page objects. While the activity is alive it listens for external storage
 * broadcasts. Mount, share and removal each report the action and path to the CourseFactory
 * singleton, then ask the MyCoursePage held in the page map to reload its course view. finish()
 * unregisters that listener and, if a study analysis page was created, stops its downloads and
 * clears its cache.
 */
package elearning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import config.CourseFactory;

import ebook.page.EBookPage;

import elearning.constants.PageIdBase;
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
		// The null check keeps a second receiver from being created and registered on this
		// instance, and finish() is where the receiver is unregistered.
		if(mExternalStorageReceiver==null){
			mExternalStorageReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = null;String path=null;
					// Action and path stay null for a null intent or one without an action, and
					// the branches below then do nothing.
					if (intent != null && intent.getAction() != null) {
						action = intent.getAction();
						path = intent.getData().getPath();
					}
					if (action != null) {
						// Mounted, shared and removed or bad-removal all run the same two steps.
						// They first update the CourseFactory mount state, then reload the course
						// list page that is looked up in the page map by the MY_COURSE id.
						if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
							CourseFactory.getInstance(MyCourseActivity.this).changedMountState(action, path);
							MyCoursePage myCoursePage = (MyCoursePage) getPageFromMap(PageIdBase.CoursePageId.MY_COURSE);
								myCoursePage.callCourseViewLoad();
						} else if (action.equals(Intent.ACTION_MEDIA_CHECKING)) {
							// 正在检查 sdcard

						} else if (action.equals(Intent.ACTION_MEDIA_SHARED)) {// sdcard正在被电脑共享
							CourseFactory.getInstance(MyCourseActivity.this).changedMountState(action, path);
							MyCoursePage myCoursePage = (MyCoursePage) getPageFromMap(PageIdBase.CoursePageId.MY_COURSE);
							myCoursePage.callCourseViewLoad();
						} else if (action.equals(Intent.ACTION_MEDIA_REMOVED)
								|| action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {// sdcard已被移除
							CourseFactory.getInstance(MyCourseActivity.this).changedMountState(action, path);
							MyCoursePage myCoursePage = (MyCoursePage) getPageFromMap(PageIdBase.CoursePageId.MY_COURSE);
							myCoursePage.callCourseViewLoad();
						}
					}

				}
			};
			IntentFilter filter = new IntentFilter();
			// CHECKING is registered, but its branch in the receiver is empty, so it arrives with
			// no effect.
			filter.addAction(Intent.ACTION_MEDIA_CHECKING);
			filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_REMOVED);
			filter.addAction(Intent.ACTION_MEDIA_SHARED);
			filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
			// Media broadcasts carry a file: URI as data, and an IntentFilter with no data scheme
			// does not match intents that have data. Without this line none of these actions would
			// arrive.
			filter.addDataScheme("file");
			registerReceiver(mExternalStorageReceiver, filter);
		}
		// This is the start page of the activity, and the storage receiver later fetches this same
		// page from the page map by id.
		openNewPage(PageIdBase.CoursePageId.MY_COURSE);
	}

	@Override
	public Page initPage(int pageId, CustomActivity activity) {
		Page page = null;
		switch (pageId) {
		case PageIdBase.CoursePageId.MY_COURSE:
			page = new MyCoursePage(activity);
			break;
		case PageIdBase.CoursePageId.COURSE:
			page = new CoursePage(activity);
			break;
		case PageIdBase.CoursePageId.COURSE_STUDY_ANALYSIS:
			page = new CourseStudyAnalysisPage(activity);
			break;
		case PageIdBase.CoursePageId.COURSE_STUDY_SCHEDULE:
			page = new CourseSchedulePage(activity);
			break;
		// This case uses the literal id 111 instead of a named constant. It must not equal any
		// other case label here, because Java rejects duplicates at compile time.
		case 111:
			page = new CourseOnlineScorePage(activity);
			break;
		case PageIdBase.CoursePageId.HOMEWORK:
			page = new BaseHomeworkListPage(activity);
			break;
		case PageIdBase.CoursePageId.EBOOK:
			page = new EBookPage(activity);
			break;
		case PageIdBase.CoursePageId.DISCUSS_LIST:
			page = new DiscussPage(activity);
			break;
		case PageIdBase.CoursePageId.DISCUSS_DETAIL:
			page = new DiscussDetailPage(activity);
			break;
		case PageIdBase.CoursePageId.DISCUSS_SEND:
			page = new DiscussReplyPage(activity);
			break;
		case PageIdBase.CoursePageId.TEACHER_EVALUATION:
			page = new TeacherPJPage(activity);
			break;
		// E-learning课程评价
		case PageIdBase.CoursePageId.COURSE_ESTIMATE:
			page = new CourseEstimatePage(activity);
			break;
		// E-learning的问卷调查
		case PageIdBase.CoursePageId.SURVEY:
			page = new SurveyPage(activity);
			break;
		// E-learning课件
		case PageIdBase.CoursePageId.QSXT_COURSEWARE:
			page = new QSXTCoursewarePage(activity);
			break;
			// 下载并打开文件的页面
		case PageIdBase.CoursePageId.DOWNLOAD:
			page = new CourseDownloadMaterialPage(activity);
			break;
		case PageIdBase.CoursePageId.COURSE_NOTICE:
			page = new CourseNoticePage(activity);
			break;
		case PageIdBase.CoursePageId.COURSE_NOTICE_DETAIL:
			page = new NoticeDetailPage(activity);
			break;
		// Unknown ids give null.
		default:
			page = null;
		}
		return page;
	}

	@Override
	public void finish() {
		super.finish();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. The empty catch swallows any such exception so the cleanup below still runs.
		try{
			unregisterReceiver(mExternalStorageReceiver);
		}catch(Exception e){
			
		}
		// getPageFromMap can give null when the analysis page was never opened, hence the check
		// before stopping downloads and clearing the cache.
		CourseStudyAnalysisPage analysisPage=(CourseStudyAnalysisPage) getPageFromMap(PageIdBase.CoursePageId.COURSE_STUDY_ANALYSIS);
		if(analysisPage!=null){
			analysisPage.stopDownload(null);
			analysisPage.removeCache(null);
		}
	}
}
