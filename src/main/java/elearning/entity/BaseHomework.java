/*
 * Common homework fields covering the time window, scores, answer and content, plus the tips shown
 * when answers can or cannot be viewed. Completion state comes from the IHomeworkState methods.
 */
package elearning.entity;

import android.content.Context;

// 作业
public abstract class BaseHomework extends DataPackage implements IHomeworkState {
	
	public static final String DEFAULT_COMPLETED_TIPS = "作业已完成";
	public static final String DEFAULT_UNCOMPLETED_TIPS = "作业尚未完成，无法查看答案";

	public String id;
	public String title;
	//创建时间
	public long createTime;
	//开放时间
	public long startTime;
	//截止时间
	public long endTime;
	//答题时间
	public long restrictedTime;
	public long submitTime;
	//总分数
	public int totalScore;
	//	得分
	public String tokenScore = "0";
	public BaseHomeworkAnswer answer;
	public BaseHomeworkContent content;

	public String getCompletedTips() {
		// Content-specific tips win when both the content and its tips are present.
		return content != null && content.completedTips != null ? content.completedTips : DEFAULT_COMPLETED_TIPS;
	}

	public String getUncompletedTips() {
		return DEFAULT_UNCOMPLETED_TIPS;
	}
	
	/**
	 * Submission is allowed here unless a subclass overrides this.
	 */
	public boolean canSubmit(Context context) {
		return true;
	}

}
