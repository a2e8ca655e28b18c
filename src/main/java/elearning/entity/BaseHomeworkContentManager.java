/*
 * Content cache keyed by a tag built from both ids, so each homework of each course is stored
 * apart. A null id appears as "null" in the tag.
 */
package elearning.entity;

import android.content.Context;

/**
 * 作业内容，按课程和作业缓存在本地
 */
public class BaseHomeworkContentManager extends AbstractManager<BaseHomeworkContent> {

	protected String courseId;
	protected String homeworkId;

	public BaseHomeworkContentManager(Context context, String courseId, String homeworkId) {
		super(context, "HomeworkContent_" + courseId + "_" + homeworkId);
		this.courseId = courseId;
		this.homeworkId = homeworkId;
	}
}
