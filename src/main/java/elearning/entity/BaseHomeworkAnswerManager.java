/*
 * Answer cache whose save tag joins both ids; for example, course "c1" with homework "h2" gives
 * HomeworkAnswer_c1_h2.
 */
package elearning.entity;

import android.content.Context;

/**
 * 作业答案，按课程和作业缓存在本地
 */
public class BaseHomeworkAnswerManager extends AbstractManager<BaseHomeworkAnswer> {

	protected String courseId;
	protected String homeworkId;

	public BaseHomeworkAnswerManager(Context context, String courseId, String homeworkId) {
		super(context, "HomeworkAnswer_" + courseId + "_" + homeworkId);
		this.courseId = courseId;
		this.homeworkId = homeworkId;
	}
}
