/*
 * Exam model: counts as completed once handed in (status 1) or after a nonzero endTime has passed.
 */
package elearning.entity;

/**
 * 期末考试：restrictedTime为限时（秒），timeSpend为已用时间（秒），
 * status：-1未作答，0已保存，1已交卷
 */
public class QSXT_QMKS_Homework extends SchoolHomework {
	public int timeSpend;
	public int status = -1;

	@Override
	public Boolean hasCompleted() {
		return status == 1 || (endTime != 0 && System.currentTimeMillis() > endTime);
	}
}
