/*
 * Update task that forwards its error, empty and clear-message states to the owning list page and
 * hands loaded rows to the page on refresh. When a load finishes it ends both list loading
 * indicators. setListPage must be called before any of these callbacks run, since each one
 * dereferences the page.
 */
package elearning.common.listpage.basic;

import android.os.Handler;

import elearning.common.listpage.basic.constant.BasicMessage;
import elearning.entity.AbstractManager;
import elearning.view.CustomPagingListView;

import java.util.List;

import ufs.page.base.BaseUpdateTask;

public abstract class BasicUpdateTask<T> extends BaseUpdateTask<T> {

	private BasicListPage<T> mListPage;

	private CustomPagingListView mListView;

	private Handler mHandler;

	protected AbstractManager<List<T>> mManager;

	public BasicUpdateTask(CustomPagingListView listView, Handler handler, AbstractManager<List<T>> manager) {
		mListView = listView;
		mHandler = handler;
		mManager = manager;
	}

	public void setListPage(BasicListPage<T> listPage) {
		mListPage = listPage;
	}

	public BasicListPage<T> getListPage() {
		return mListPage;
	}

	@Override
	protected void showNetworkError() {
		mListPage.showNetworkError();
	}

	@Override
	protected void showEmptyList(boolean isUpdateLast) {
		mListPage.showEmptyList(isUpdateLast);
	}

	@Override
	protected void clearMsg() {
		mListPage.clearMsg();
	}

	@Override
	protected void refresh() {
		mListPage.setData(resourceList);
		// The adapter is not notified directly. The page's handler is notified with REFRESH_SUCCESS.
		mHandler.sendEmptyMessage(BasicMessage.REFRESH_SUCCESS);
	}

	@Override
	protected void finishLoad() {
		// Both the top refresh and the load-more footer are closed, whichever load ran.
		mListView.onUpdateLastComplete();
		mListView.onUpdateMoreComplete();
	}
}
