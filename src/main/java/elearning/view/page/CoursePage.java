/*
 * Shows the current course's menu from the config and rebuilds it when the current course changes.
 * Before activation, a menu tap shows the activation dialog instead.
 */
package elearning.view.page;

import config.Course;

import elearning.App;
import elearning.CustomActivity;
import elearning.config.AppConfig;
import elearning.constants.PageIdBase;
import elearning.entity.ImgTextBtnInfo;
import elearning.entity.patch.Patch;
import elearning.view.ITBContainerPage;
import elearning.view.TitleBarStyle;
import elearning.view.page.component.ImgTextBtnContainer;

import java.util.List;

/**
 * The current course's menu (102) from the config; entries needing activation ask for it.
 */
public class CoursePage extends ITBContainerPage {
	/** Patches of the current course's content ids. */
	public static List<Patch> patchs;
	private Course course;

	public CoursePage(CustomActivity activity) {
		super(activity, AppConfig.getMenu(activity, PageIdBase.CoursePageId.COURSE));
		course = App.currentCourse;
		container.setOnImgTextBtnClickListener(new ImgTextBtnContainer.OnImgTextBtnClick() {
			public boolean onClick(ImgTextBtnInfo info) {
				// isActived is read at tap time, so activating later lets taps through without
				// rebuilding the menu.
				if (!isActived) {
					showActiveDialog();
					return false;
				}
				return true;
			}
		});
	}

	@Override
	protected void initTitleBar() {
		title = App.currentCourse.title;
		titleBarStyle = new TitleBarStyle(title);
	}

	@Override
	public void receiveFocus() {
		// Courses are compared by reference: a different current course retitles the page and
		// rebuilds the menu, while the same one only refreshes.
		if (course != App.currentCourse) {
			course = App.currentCourse;
			initTitleBar();
			container.create(title, AppConfig.getMenu(customActivity, PageIdBase.CoursePageId.COURSE));
		} else {
			refresh();
		}
	}
}
