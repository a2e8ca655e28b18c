/*
 * Homework list cache for one course; the caller chooses the save tag, which passes unchanged to
 * AbstractManager.
 */
package elearning.entity;

import android.content.Context;

import java.util.List;

/**
 * 作业列表
 */
public class BaseHomeworkManager extends AbstractManager<List<BaseHomework>> {

	protected String courseId;

	public BaseHomeworkManager(Context context, String courseId, String saveTag) {
		super(context, saveTag);
		this.courseId = courseId;
	}
}
