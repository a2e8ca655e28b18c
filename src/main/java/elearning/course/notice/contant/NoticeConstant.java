/*
 * Request and reply key names for the course notice list call and the notice detail call, grouped
 * by call. The list group also holds a default page size.
 */
package elearning.course.notice.contant;

public interface NoticeConstant {
	interface NoticeList {
		String NOTICE_LIST = "NoticeList";
		String DATA = "Data";
		String PUBLISH_TIME = "PublishTime";
		String TOTAL = "Total";
		String PUBLISHER = "Publisher";
		String TITLE = "Title";
		String ID = "Id";
		String SEMESTER_ID = "SemesterId";
		String PAGE_INDEX = "PageIndex";
		String PAGE_SIZE = "PageSize";
		String COURSE_ID = "CourseId";
		String SESSION_KEY = "SessionKey";
		/**
		 * Default of 20 notices per page. CourseNoticeManager itself sends whatever PAGE_SIZE
		 * string the caller put in the Bundle.
		 */
		int PAGE_SIZE_DEFAULT = 20;
	}
	interface NoticeDetail {
		String DATA = "Data";
		String CONTENT = "Content";
		String TITLE = "Title";
		String NOTICE_ID = "NoticeId";
		String OPEN_COURSE_ID = "OpenCourseId";
		String SESSION_KEY = "SessionKey";
	}
}
