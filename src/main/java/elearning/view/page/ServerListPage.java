package elearning.view.page;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.CustomActivity;
import elearning.common.listpage.basic.BasicAdapter;
import elearning.common.listpage.basic.BasicListPage;
import elearning.common.listpage.basic.BasicUpdateTask;
import elearning.constants.Constant;
import elearning.entity.JsonListManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A plain list of server rows (JSON objects) on BasicListPage: title and one info line per row,
 * paged with PageIndex/PageSize (from 1). Subclasses give the URL, the extra params and the click
 * (by default: open itemPageId for the row).
 */
public abstract class ServerListPage extends BasicListPage<JSONObject> {
	/** The row picked last to open each page, by that page's id. */
	private static Map<Integer, JSONObject> picked = new HashMap<Integer, JSONObject>();
	protected ServerListTask task;
	protected WebView webView;
	/** The page a tap on a row opens (0: none). */
	protected int itemPageId;

	public ServerListPage(CustomActivity customActivity) {
		super(customActivity);
	}

	protected abstract String getUrl();

	/** The row picked to open page pageId, or null. */
	public static JSONObject picked(int pageId) {
		return picked.get(pageId);
	}

	/** The Id of the row picked to open page pageId, or "". */
	public static String pickedId(int pageId) {
		JSONObject row = picked.get(pageId);
		return row == null ? "" : row.optString("Id");
	}

	@Override
	protected void onListItemClick(int location) {
		if (itemPageId != 0) {
			picked.put(itemPageId, mSourceList.get(location));
			customActivity.openNewPage(itemPageId);
		}
	}

	/** Extra request params (course id, parent id, search words...). */
	protected void putParams(Bundle params) {
	}

	protected int getPageSize() {
		return Constant.DEFAULT_PAGE_SIZE;
	}

	protected String getItemTitle(JSONObject item) {
		return item.optString("Title");
	}

	protected String getItemInfo(JSONObject item) {
		return "";
	}

	/** Runs off the UI thread: the rows of one page, or null when they could not be loaded. */
	protected List<JSONObject> loadRows(Bundle params, elearning.entity.AbstractManager<List<JSONObject>> manager) {
		return manager.getDataFromServer(params);
	}

	/** Rows shown above the server's rows (e.g. the topic above its replies). */
	protected List<JSONObject> firstRows() {
		return null;
	}

	/** Whether the rows shown still belong to what the page shows now. */
	protected boolean isSameContent() {
		return true;
	}

	@Override
	protected void show() {
		if (task.loading) {
			// opening a page both builds it (which loads) and focuses it
			return;
		}
		task.refresh();
		if (isSameContent() && hasData() && !isForcedRefresh()) {
			clearMsg();
		} else {
			if (!isForcedRefresh()) {
				mSourceList.clear();
				notifyDataSetChanged();
			}
			mListView.updateLastState();
			task.update(true);
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	protected boolean onListItemLongClick(int location) {
		return false;
	}

	@Override
	public void receiveFocus() {
		// the title may name the row picked on the list before
		initTitle();
		titleBarStyle.centerElementBody = title;
		updateTitleBar();
		super.receiveFocus();
	}

	/** Shows an HTML text or a URL over the list; Back returns to the list. */
	protected void showWeb(String url, String html) {
		if (webView == null) {
			webView = new WebView(customActivity);
			addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		webView.setVisibility(VISIBLE);
		if (url != null && url.length() > 0) {
			webView.loadUrl(url);
		} else {
			webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		}
	}

	@Override
	public boolean onBackKeyDown() {
		if (webView != null && webView.getVisibility() == VISIBLE) {
			webView.setVisibility(GONE);
			return true;
		}
		return super.onBackKeyDown();
	}

	@Override
	protected BasicAdapter<JSONObject> getAdapter() {
		return new BasicAdapter<JSONObject>() {
			{
				mSourceList = ServerListPage.this.mSourceList;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LinearLayout layout = (LinearLayout) convertView;
				if (layout == null) {
					layout = new LinearLayout(customActivity);
					layout.setOrientation(LinearLayout.VERTICAL);
					int pad = (int) (12 * getResources().getDisplayMetrics().density);
					layout.setPadding(pad, pad, pad, pad);
					TextView title = new TextView(customActivity);
					title.setTextSize(17);
					layout.addView(title);
					TextView info = new TextView(customActivity);
					info.setTextSize(13);
					layout.addView(info);
				}
				JSONObject item = mSourceList.get(position);
				((TextView) layout.getChildAt(0)).setText(getItemTitle(item));
				String text = getItemInfo(item);
				TextView info = (TextView) layout.getChildAt(1);
				info.setText(text);
				info.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
				return layout;
			}
		};
	}

	@Override
	protected BasicUpdateTask<JSONObject> initTask() {
		task = new ServerListTask(this);
		task.setListPage(this);
		return task;
	}

	/** Loads pages of rows (BaseUpdateTask runs it off the UI thread). */
	public static class ServerListTask extends BasicUpdateTask<JSONObject> {
		private ServerListPage page;
		boolean loading;

		ServerListTask(ServerListPage page) {
			super(page.mListView, page.mHandler, new JsonListManager(page.customActivity, page.getUrl()));
			this.page = page;
		}

		@Override
		protected List<JSONObject> getResourceList(int index) {
			Bundle params = new Bundle();
			params.putString(JsonListManager.PAGE_INDEX, String.valueOf(index));
			params.putString(JsonListManager.PAGE_SIZE, String.valueOf(page.getPageSize()));
			page.putParams(params);
			List<JSONObject> list = page.loadRows(params, mManager);
			if (list != null) {
				page.canloadMore = list.size() >= page.getPageSize();
				if (index == 1 && page.firstRows() != null) {
					list.addAll(0, page.firstRows());
				}
			}
			return list;
		}

		@Override
		public void update(boolean isUpdateLast) {
			loading = true;
			super.update(isUpdateLast);
		}

		@Override
		protected void finishLoad() {
			loading = false;
			super.finishLoad();
		}

		@Override
		protected void refresh() {
			super.refresh();
		}
	}
}
