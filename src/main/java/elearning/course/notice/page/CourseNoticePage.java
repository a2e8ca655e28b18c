/*
 * List page of course notices that supplies CourseNoticeManager to BaseListPage and remembers the
 * chosen notice in a static field. NoticeDetailPage reads that field through getCurNotice while it
 * is being built, so setCurData must have stored a notice before the detail page id is opened.
 */
package elearning.course.notice.page;

import elearning.CustomActivity;
import elearning.constants.PageIdBase;
import elearning.course.base.BaseListPage;
import elearning.course.notice.manager.CourseNoticeManager;
import elearning.course.notice.model.CourseNotice;

public class CourseNoticePage extends BaseListPage {
	/**
	 * Static so the detail page can read it without a reference to this page. All instances share
	 * it, and it keeps its value after this page is gone.
	 */
	private static CourseNotice sCourseNotice;
    private static final String TITLE = "课程通知";
	protected CourseNoticeManager mNoticeManager;
    
	public CourseNoticePage(CustomActivity context) {
		super(context);
	}

	@Override
	protected void initTitle() {
		this.title = TITLE;
	}

	@Override
	protected CourseNoticeManager getManager() {
		// Created on first use and reused for every later list load.
		if (null == mNoticeManager) {
			mNoticeManager = new CourseNoticeManager(customActivity);
		}
		return mNoticeManager;
	}

	@Override
	protected void setCurData(CourseNotice data) {
		sCourseNotice = data;
	}

	public static CourseNotice getCurNotice() {
		return sCourseNotice;
	}

	@Override
	protected int getDetailPageId() {
		return PageIdBase.CoursePageId.COURSE_NOTICE_DETAIL;
	}
}
