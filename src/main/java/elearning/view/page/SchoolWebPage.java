/*
 * Opens the school's web address in a JavaScript-enabled WebView after copying the user's cached
 * cookie into the WebView cookie store for that address. The cookie is read on a worker thread and
 * the page loads back on the UI thread. Back walks the WebView history before leaving the page.
 */
package elearning.view.page;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.feifanuniv.elearningmain.R;

import elearning.CustomActivity;
import elearning.course.cookie.manager.CookieCache;
import elearning.util.thread.ThreadProvider;
import elearning.util.thread.WorkerTask;
import elearning.view.Page;
import elearning.view.TitleBarStyle;

/**
 * 学校网站：带用户cookie打开学校网址
 */
public class SchoolWebPage extends Page {
	public WebView webView;

	public SchoolWebPage(CustomActivity customActivity) {
		super(customActivity);
		title = "学校网站";
		titleBarStyle = new TitleBarStyle(title);
		webView = new WebView(customActivity);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		load();
	}

	private void load() {
		final String url = AboutSchoolPage.getSchoolItem(customActivity, R.array.all_school_site);
		// With no address nothing is loaded, and the loading view is never shown.
		if (TextUtils.isEmpty(url)) {
			showTips("暂无学校网址");
			return;
		}
		showLoadingView();
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				final String cookie = CookieCache.getInstance(customActivity).getCookie();
				ThreadProvider.getInstance().runOnUI(new Runnable() {
					@Override
					public void run() {
						hideLoadingView();
						if (cookie != null) {
							android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
							// The cookie string is split at each ";" and each piece is set on its
							// own, e.g. "a=1; b=2" gives "a=1" and " b=2".
							for (String item : cookie.split(";")) {
								cookieManager.setCookie(url, item);
							}
						}
						// The page loads even when no cookie is cached.
						webView.loadUrl(url);
					}
				});
			}
		});
	}

	@Override
	public boolean onBackKeyDown() {
		// Back goes to the previous web page while there is one, and leaves this page only from
		// the first.
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onBackKeyDown();
	}

	@Override
	public void receiveFocus() {
		updateTitleBar();
	}
}
