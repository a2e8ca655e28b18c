/*
 * Homework model whose completion and answer visibility depend on submission attempts, the open
 * time window and the score.
 */
package elearning.dllg.model;

import elearning.entity.BaseHomework;

import java.util.Date;

public class Homework extends BaseHomework {

	// 总提交次数
	public int totalTimes;

	// 已使用提交次数
	public int usedTimes;

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public Boolean hasCompleted() {
		long currentDateLong = new Date().getTime();
		// Counts as completed unless attempts remain and the current time lies within
		// startTime..endTime, both ends inclusive.
		return usedTimes < totalTimes && currentDateLong >= startTime && currentDateLong <= endTime ? false : true;
	}

	@Override
	public boolean canShowAnswer() {
		// Answers show only when attempts are used up and the score exceeds 60, e.g. "75分" parses
		// to 75.
		return usedTimes >= totalTimes && Integer.parseInt(tokenScore.replace("分", "")) > 60;
	}
}
