/*
 * Each focus starts one background sync unless one is already running. The sync uploads and then
 * downloads the course's study records, then reads per-type minutes from the local database. The
 * UI step replaces the rows with one text per line and adds a tip when the download failed, so the
 * local figures still show.
 */
package elearning.view.page;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import config.Course;
import config.Resource;

import elearning.App;
import elearning.CustomActivity;
import elearning.entity.StudyRecordAction;
import elearning.util.asyn.AsynCallback;
import elearning.view.Page;
import elearning.view.TitleBarStyle;

import java.util.ArrayList;
import java.util.List;

import ufs.db.DatabaseAction;

/**
 * 110 学习进度: uploads the course's new study records, downloads the server's, then shows the
 * study time (minutes) per courseware type of the course.
 */
public class CourseSchedulePage extends Page {
	private LinearLayout list;
	private boolean loading;

	public CourseSchedulePage(CustomActivity activity) {
		super(activity);
		title = "学习进度";
		titleBarStyle = new TitleBarStyle(title);
		list = new LinearLayout(activity);
		list.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(activity);
		scroll.addView(list);
		addView(scroll);
	}

	@Override
	public void receiveFocus() {
		if (loading)
			return;
		// The flag is cleared only in doUI, so a focus during a sync does not start another.
		loading = true;
		// The course is captured before the thread starts, so every query uses the same id.
		final Course course = App.currentCourse;
		showLoadingView("正在同步学习记录");
		new AsynCallback("CourseSchedulePage", null) {
			public void doThread() {
				StudyRecordAction action = App.getStudyRecordAction();
				action.upload(course.id);
				boolean synced = action.download(course.id);
				List<String> lines = new ArrayList<String>();
				DatabaseAction db = DatabaseAction.getInstance(customActivity);
				for (Resource r : types(course))
					lines.add(r.title + "：" + db.getStudyTime(course.id, r.getParam("Category")) + " 分钟");
				// Two fixed lines follow the typed ones: the "zxzl" category, and a total queried
				// with an empty category.
				lines.add("在线课件：" + db.getStudyTime(course.id, "zxzl") + " 分钟");
				lines.add("合计：" + db.getStudyTime(course.id, "") + " 分钟");
				// what is 1 when the download succeeded and 0 otherwise.
				sendMessage(synced ? 1 : 0, lines);
			}

			@SuppressWarnings("unchecked")
			public void doUI(int what, Object obj, Bundle data) {
				loading = false;
				hideLoadingView();
				list.removeAllViews();
				for (String line : (List<String>) obj) {
					TextView t = new TextView(customActivity);
					t.setPadding(30, 20, 30, 20);
					t.setText(line);
					list.addView(t);
				}
				if (what == 0)
					showTips("学习记录同步失败，显示本地记录");
			}
		}.run();
	}

	/** The course's resources that have a courseware type (Category), depth first. */
	static List<Resource> types(Course course) {
		List<Resource> result = new ArrayList<Resource>();
		add(result, course.resources);
		return result;
	}

	/**
	 * A resource with a Category is taken and its children are not searched; a resource without
	 * one is descended into. Example: [A with no Category and children B and C that have one, D
	 * with one] gives [B, C, D].
	 */
	private static void add(List<Resource> result, Resource[] rs) {
		if (rs == null)
			return;
		for (Resource r : rs) {
			if (r.getParam("Category") != null)
				result.add(r);
			else
				add(result, r.resources);
		}
	}
}
