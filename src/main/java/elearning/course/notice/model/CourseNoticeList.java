/*
 * Pairs one page of notices with the overall total, so a caller can compare them to tell whether
 * more pages remain.
 */
package elearning.course.notice.model;

import java.util.List;

/**
 * 一页课程通知及通知总数
 */
public class CourseNoticeList {
	private List<CourseNotice> list;
	private int total;

	public List<CourseNotice> getList() {
		return list;
	}

	public void setList(List<CourseNotice> list) {
		this.list = list;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
