/*
 * Homework opens at startTime (0 means open now) and is completed once the attempts run out or the
 * deadline passes; answers are shown only then.
 */
package elearning.entity;

import elearning.dllg.model.Homework;

/**
 * 其他学校的作业：开放时间、截止时间和提交次数决定状态
 */
public class SchoolHomework extends Homework {

	@Override
	public boolean isAvailable() {
		return startTime == 0 || System.currentTimeMillis() >= startTime;
	}

	@Override
	public Boolean hasCompleted() {
		return usedTimes >= totalTimes || (endTime != 0 && System.currentTimeMillis() > endTime);
	}

	@Override
	public boolean canShowAnswer() {
		return hasCompleted();
	}
}
