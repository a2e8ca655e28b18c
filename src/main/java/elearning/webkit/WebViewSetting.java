/*
 * Applies the common WebView settings: JavaScript on, UTF-8 as the default text encoding, pages
 * fitted to the screen width through a wide viewport and overview mode, and zoom with the built-in
 * controls.
 */
package elearning.webkit;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView的通用设置
 */
public class WebViewSetting {

	public static void set(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
	}
}
