/*
 * Shows one row picked on a list page: its Title, an info line, and either its Url or its HTML
 * content in the web view. load runs from the constructor and again on focus whenever the picked
 * row's Id differs from the last one loaded. A subclass either returns a URL, and the first server
 * row is shown after a background fetch, or returns null to show the picked row as is.
 */
package elearning.view.page;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.webkit.WebView;

import elearning.CustomActivity;
import elearning.entity.JsonListManager;
import elearning.util.thread.ThreadProvider;
import elearning.util.thread.WorkerTask;
import elearning.view.Page;
import elearning.view.TitleBarStyle;

import java.util.List;

import org.json.JSONObject;

/**
 * One server row picked on a list page: its title, an info line and its HTML content. Reloads
 * when the picked row changed since it was last shown.
 */
public abstract class DetailPage extends Page {
	public TextView titleView;
	public TextView infoView;
	public WebView contentView;
	private String loadedId;

	public DetailPage(CustomActivity customActivity, String title) {
		super(customActivity);
		this.title = title;
		titleBarStyle = new TitleBarStyle(title);
		LinearLayout layout = new LinearLayout(customActivity);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The padding is 12 density-independent pixels; at density 2.0 that is 24 px.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		titleView = new TextView(customActivity);
		titleView.setTextSize(18);
		layout.addView(titleView);
		infoView = new TextView(customActivity);
		layout.addView(infoView);
		contentView = new WebView(customActivity);
		layout.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		load();
	}

	/** The row picked on the list page. */
	protected abstract JSONObject getPicked();

	/** URL answering the picked row's detail, or null to show the picked row itself. */
	protected abstract String getUrl();

	protected abstract void putParams(Bundle params, JSONObject picked);

	protected String getInfo(JSONObject item) {
		return item.optString("PublishTime");
	}

	protected String getContent(JSONObject item) {
		return item.optString("Content");
	}

	private void load() {
		final JSONObject picked = getPicked();
		if (picked == null) {
			return;
		}
		// The Id is recorded before any fetch, so a focus while the fetch runs does not start a
		// second one.
		loadedId = picked.optString("Id");
		if (getUrl() == null) {
			show(picked);
			return;
		}
		showLoadingView();
		final Bundle params = new Bundle();
		putParams(params, picked);
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				// Runs on a worker thread; the result goes back to the UI thread before any view
				// is touched.
				final List<JSONObject> list = new JsonListManager(customActivity, getUrl()).getDataFromServer(params);
				ThreadProvider.getInstance().runOnUI(new Runnable() {
					@Override
					public void run() {
						hideLoadingView();
						if (list == null || list.isEmpty()) {
							// A null or empty answer shows a tip dialog that leaves the page.
							customActivity.showTipsDialogWithGoBack("暂无数据", DetailPage.this);
						} else {
							show(list.get(0));
						}
					}
				});
			}
		});
	}

	protected void show(JSONObject item) {
		titleView.setText(item.optString("Title"));
		infoView.setText(getInfo(item));
		String url = item.optString("Url");
		// A non-empty Url wins over the Content field.
		if (url.length() > 0) {
			contentView.loadUrl(url);
		} else {
			contentView.loadDataWithBaseURL(null, getContent(item), "text/html", "utf-8", null);
		}
	}

	@Override
	public void receiveFocus() {
		// The font size is reapplied on every focus, so a change made on the typeface page shows
		// here.
		contentView.getSettings().setDefaultFontSize(TypefacePage.getTextSize());
		updateTitleBar();
		JSONObject picked = getPicked();
		// Example: with row "5" loaded, picking row "7" on the list reloads, while picking "5"
		// again does not.
		if (picked != null && !picked.optString("Id").equals(loadedId)) {
			load();
		}
	}
}
