package elearning.view;

import elearning.CustomActivity;
import elearning.view.page.component.ErrorMsgComponent;

import java.util.List;

import ufs.page.base.BaseUpdateTask;

/**
 * A page showing a paged list, with the network-error and empty-list messages of its
 * ErrorMsgComponent (set by the subclass when it binds its views).
 */
public abstract class ListPage extends Page {
	protected ErrorMsgComponent mErrComponent;

	public ListPage(CustomActivity customActivity) {
		super(customActivity);
	}

	protected boolean hasData() {
		return false;
	}

	/**
	 * With rows shown the error is only a tip; otherwise it replaces the list.
	 */
	protected void showNetworkError() {
		if (hasData()) {
			showTips("网络连接失败，请稍后重试");
		} else if (mErrComponent != null) {
			mErrComponent.showNetworkError();
		}
	}

	protected void showEmptyList(boolean isUpdateLast) {
		if (mErrComponent != null) {
			mErrComponent.showEmpty();
		}
	}

	protected void clearMsg() {
		if (mErrComponent != null) {
			mErrComponent.clear();
		}
	}

	/**
	 * A task working on a list the page holds (bindData), reporting to this page.
	 */
	public abstract class UpdateTask<T> extends BaseUpdateTask<T> {

		protected void bindData(List<T> list) {
			resourceList = list;
		}

		@Override
		protected void showNetworkError() {
			ListPage.this.showNetworkError();
		}

		@Override
		protected void showEmptyList(boolean isUpdateLast) {
			ListPage.this.showEmptyList(isUpdateLast);
		}

		@Override
		protected void clearMsg() {
			ListPage.this.clearMsg();
		}
	}
}
