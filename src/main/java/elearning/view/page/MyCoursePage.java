/*
 * Course picker: the course list is read on a background thread the first time the page gains
 * focus. It is shown as plain titles with a tip line for a failed read, no courses, or an
 * unavailable storage card. Tapping a course loads it off the UI thread; on success it becomes
 * App.currentCourse, its patchs are copied to CoursePage and the course page opens. The loaded and
 * loading flags keep a focus change from starting a second read while one runs or after one has
 * succeeded.
 */
package elearning.view.page;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import config.Course;
import config.CourseFactory;

import elearning.App;
import elearning.CustomActivity;
import elearning.NetworkReceiver;
import elearning.constants.PageIdBase;
import elearning.util.asyn.AsynCallback;
import elearning.view.Page;
import elearning.view.TitleBarStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程 (101): the user's courses; picking one loads its configuration, makes it the current
 * course and opens its menu (102).
 */
public class MyCoursePage extends Page {
	private ListView listView;
	private TextView emptyView;
	private List<Course> courses = new ArrayList<Course>();
	/**
	 * Set only when a read returned a list, even an empty one; a failed read leaves it false so
	 * the next focus retries.
	 */
	private boolean loaded = false;
	private boolean loading = false;

	public MyCoursePage(CustomActivity activity) {
		super(activity);
		title = "我的课程";
		titleBarStyle = new TitleBarStyle(title);
		listView = new ListView(activity);
		emptyView = new TextView(activity);
		emptyView.setPadding(30, 30, 30, 30);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(emptyView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openCourse(courses.get(position));
			}
		});
	}

	@Override
	public void receiveFocus() {
		// callCourseViewLoad does not check these flags itself, so a direct call always reads
		// again.
		if (!loaded && !loading)
			callCourseViewLoad();
	}

	/** Reads the course list again (also after a storage card change). */
	public void callCourseViewLoad() {
		loading = true;
		showLoadingView("正在加载课程");
		new AsynCallback("MyCoursePage", null) {
			public void doThread() {
				// A null result from getCourses is treated by showCourses as a failed read.
				sendMessage(0, CourseFactory.getInstance(customActivity).getCourses());
			}

			@SuppressWarnings("unchecked")
			public void doUI(int what, Object obj, Bundle data) {
				loading = false;
				hideLoadingView();
				showCourses((List<Course>) obj);
			}
		}.run();
	}

	private void showCourses(List<Course> list) {
		loaded = list != null;
		// A failed read shows an empty list rather than keeping the previous courses.
		courses = list == null ? new ArrayList<Course>() : list;
		List<String> titles = new ArrayList<String>();
		for (Course c : courses)
			titles.add(c.title);
		listView.setAdapter(new ArrayAdapter<String>(customActivity, android.R.layout.simple_list_item_1, titles));
		String tip = null;
		// Only the first matching case sets a tip, in this order: failed read, no courses,
		// unmounted card. When none matches, tip stays null and the tip view is hidden.
		if (list == null)
			tip = NetworkReceiver.isNetworkAvailable() ? "课程加载失败，请稍后重试" : "网络状态异常，请稍后尝试！";
		else if (list.isEmpty())
			tip = "暂无课程";
		else if (!CourseFactory.getInstance(customActivity).isMounted())
			tip = "存储卡不可用，课件无法下载";
		emptyView.setText(tip);
		emptyView.setVisibility(tip == null ? GONE : VISIBLE);
	}

	private void openCourse(final Course course) {
		showLoadingView("正在加载课程资料");
		new AsynCallback("MyCoursePage.open", null) {
			public void doThread() {
				sendMessage(0, CourseFactory.getInstance(customActivity).loadCourse(course));
			}

			public void doUI(int what, Object obj, Bundle data) {
				hideLoadingView();
				// A null result from loadCourse leaves the current course unchanged and stays on
				// this page.
				if (obj == null) {
					showTips("课程资料加载失败");
					return;
				}
				App.currentCourse = (Course) obj;
				// Set before openNewPage so the course page built next sees this course's patchs.
				CoursePage.patchs = App.currentCourse.patchs;
				customActivity.openNewPage(PageIdBase.CoursePageId.COURSE);
			}
		}.run();
	}
}
