package elearning;

import android.content.Context;

import elearning.data.HtmlReloverAction;
import elearning.entity.BaseHomeworkAnswerManager;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.BaseHomeworkContentManager;
import elearning.entity.BaseHomeworkManager;
import elearning.view.page.BaseHomeworkListPage;
import elearning.view.page.component.BaseHomeworkView;

/**
 *************************************************** 
 * @file HomeworkDataComponent.java
 * @package elearning 
 * @desc 作业组件
 ***************************************************
 */
public class HomeworkDataComponent implements IHomeworkDataComponent {
	/**
	 * Builds the managers, controller and views for one homework type by reflection. Each class in
	 * HomeworkType needs a public constructor with exactly the parameter types requested below.
	 */
	private Context context;
	public HomeworkTypeFactory.HomeworkType homeworkType;
	private String courseId;
	private BaseHomeworkManager homeworkManager;
	public int homeworkTypeId;
	private HtmlReloverAction action;
	
	public HomeworkTypeFactory.HomeworkType getHomeworkType() {
		return homeworkType;
	}

	public HomeworkDataComponent(Context context, HomeworkTypeFactory.HomeworkType homeworkType, String courseId) {
		this.context = context;
		this.homeworkType = homeworkType;
		this.courseId = courseId;
	}
	
	/**
	 * 获取作业列表类
	 */
	public BaseHomeworkManager getHomeworkManager() {
		try {
			// The list manager is cached after it is first created. If creation fails, the failure
			// is printed, null is returned and creation is tried again on the next call.
			if (homeworkManager == null) {
				homeworkManager = homeworkType.homeworkManagerClass.getConstructor(Context.class, String.class).newInstance(context, courseId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return homeworkManager;
	}

	/** 
	 * 获取作业内容类
	 */
	public BaseHomeworkContentManager getHomeworkContentManager(String homeworkId) {
		try {
			// A new instance is built on every call, and it is not cached. Any failure is
			// printed and null is returned.
			return homeworkType.homeworkCotentManagerClass.getConstructor(Context.class, String.class, String.class).newInstance(context, courseId, homeworkId);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return null;
	}

	/** 
	 * 获取作业答案类
	 */
	public BaseHomeworkAnswerManager getHomeworkAnswerManager(String homeworkId) {
		try {
			return homeworkType.homeworkAnswerManagerClass.getConstructor(Context.class, String.class, String.class).newInstance(context, courseId, homeworkId);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return null;
	}

	/**
	 * 获取作业类型管理类
	 */
	public BaseHomeworkCacheManager getCacheManager(String homeworkId) {
		try {
			// Like the other factories, this one prints the failure before returning null.
			return homeworkType.cacheManagerClass.getConstructor(Context.class, String.class, String.class).newInstance(context, courseId, homeworkId);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return null;
	}

	/**
	 * 获取作业控制类
	 */
	public BaseHomeworkActivityController getHomeworkActivityController(HomeworkActivity homeworkAcitity) {
		try {
			// The controller class must declare a constructor that takes a HomeworkActivity.
			return homeworkType.controllerClass.getConstructor(HomeworkActivity.class).newInstance(homeworkAcitity);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return null;
	}

	/**
	 * 获取作业页面view
	 */
	public BaseHomeworkView getHomeworkView(BaseHomeworkListPage baseHomeworkListPage) {
		try {
			return homeworkType.homeworkViewClass.getConstructor(BaseHomeworkListPage.class).newInstance(baseHomeworkListPage);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return null;
	}
	
	public HtmlReloverAction getHtmlReloverAction() {
		// This action is optional and is null when the type names no class. It is built once with
		// the no-argument constructor and then cached.
		if (homeworkType.htmlReloverActionClass != null) {
			try {
				if (action == null) action = homeworkType.htmlReloverActionClass.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return action;
	}
}
