package ufs.page.base;

import android.os.Bundle;

import elearning.util.asyn.AsynCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a paged list off the UI thread: update(true) reloads page 1, update(false) appends the next
 * page (rows already held, by isSame, are skipped). Results, messages and refresh run on the UI
 * thread. A null page means the request failed.
 */
public abstract class BaseUpdateTask<T> {
	protected List<T> resourceList = new ArrayList<T>();
	protected int pageIndex = 1;

	public void update(final boolean isUpdateLast) {
		final int index = isUpdateLast ? 1 : pageIndex + 1;
		new AsynCallback("BaseUpdateTask", null) {
			public void doThread() {
				List<T> list = null;
				try {
					list = getResourceList(index);
				} catch (Exception e) {
				}
				sendMessage(0, list);
			}

			@SuppressWarnings("unchecked")
			public void doUI(int what, Object obj, Bundle data) {
				onLoaded(isUpdateLast, index, (List<T>) obj);
			}
		}.run();
	}

	private void onLoaded(boolean isUpdateLast, int index, List<T> list) {
		if (list == null) {
			showNetworkError();
		} else {
			if (isUpdateLast) {
				resourceList.clear();
			}
			for (T t : list) {
				if (!contains(t)) {
					resourceList.add(t);
				}
			}
			if (isUpdateLast || !list.isEmpty()) {
				pageIndex = index;
			}
			if (resourceList.isEmpty()) {
				showEmptyList(isUpdateLast);
			} else {
				clearMsg();
			}
		}
		refresh();
		finishLoad();
	}

	private boolean contains(T t) {
		for (T old : resourceList) {
			if (isSame(old, t)) {
				return true;
			}
		}
		return false;
	}

	protected boolean isSame(T org, T cur) {
		return org.equals(cur);
	}

	protected abstract List<T> getResourceList(int pageIndex);

	protected abstract void showNetworkError();

	protected abstract void showEmptyList(boolean isUpdateLast);

	protected abstract void clearMsg();

	protected abstract void refresh();

	protected abstract void finishLoad();
}
