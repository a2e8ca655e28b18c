/*
 * Submitted answer content adding completion state, submit time and completion tips.
 */
package elearning.entity;

// 作业答案内容
public class BaseHomeworkContent extends BaseHomeworkAnswer {

	protected String completedTips = null;
	
	public long submitTime;
	
	public boolean hasCompleted = false;

}
