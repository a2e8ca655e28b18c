package elearning;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import config.ResourceFactory;

/**
 * Shows a resource's HTML file or URL in a WebView under the title bar.
 */
public class HtmlPlayer extends CustomPlayerFrame {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = resource == null ? null : ResourceFactory.resolvePath(resource.content);
		if (!ResourceFactory.exists(path)) {
			showCloseDialog("文件不存在");
			return;
		}
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		container.addView(webView);
		webView.loadUrl(path.startsWith("http://") ? path : "file://" + path);
	}

	@Override
	public void onBackPressed() {
		// webView stays null when the file was missing, so Back then just closes.
		if (webView != null && webView.canGoBack())
			webView.goBack();
		else
			finish();
	}
}
