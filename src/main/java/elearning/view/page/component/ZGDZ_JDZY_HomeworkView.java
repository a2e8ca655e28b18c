/*
 * Homework row that replaces the inherited showUnable with a toast saying the homework is not open
 * yet.
 */
package elearning.view.page.component;

import elearning.util.ToastUtil;
import elearning.view.page.BaseHomeworkListPage;

/** 阶段作业：未开放时提示开放时间 */
public class ZGDZ_JDZY_HomeworkView extends NormalHomeworkView {

	public ZGDZ_JDZY_HomeworkView(BaseHomeworkListPage page) {
		super(page);
	}

	@Override
	protected void showUnable() {
		ToastUtil.toast(getContext(), "作业尚未开放");
	}
}
