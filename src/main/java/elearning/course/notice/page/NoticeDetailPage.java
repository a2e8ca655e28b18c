/*
 * Shows one notice. On construction it fetches the detail on a worker thread, using the current
 * course id and the notice picked on CourseNoticePage. It then renders the title and the HTML
 * content in a WebView. One Handler brings the result back to the page's thread, and another fades
 * and hides the progress bar once loading finishes. Link taps inside the content do not navigate,
 * and Back steps through WebView history before leaving the page.
 */
package elearning.course.notice.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.feifanuniv.elearningmain.R;

import elearning.App;
import elearning.CustomActivity;
import elearning.course.notice.contant.NoticeConstant;
import elearning.course.notice.manager.NoticeDetailMng;
import elearning.course.notice.model.CourseNotice;
import elearning.util.thread.ThreadProvider;
import elearning.util.thread.WorkerTask;
import elearning.view.Page;
import elearning.view.TitleBarStyle;
import elearning.webkit.WebViewSetting;

public class NoticeDetailPage extends Page {

	private TextView titleTxt;
	private TextView dateTxt;
	private WebView content;
	private ProgressBar progressBar;
	private Animation progressBarHideAnimation;

	public CourseNotice detail;

	public NoticeDetailPage(CustomActivity context) {
		super(context);
		needCache=false;
		// Order matters. The views and the hide animation must exist before initData starts the
		// fetch whose result touches them.
		initTitle();
		initAnim();
		initView(context);
		initData();
	}

	/**
	 * Description 根据当前通知id从服务器获取详情
	 */
	private void initData() {
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			
			@Override
			public void run() {
				showLoadingView(null);
				Bundle params = new Bundle();
				params.putString(NoticeConstant.NoticeDetail.OPEN_COURSE_ID, App.currentCourse.id);
				// Requires that a notice was selected on CourseNoticePage; getCurNotice returns
				// null otherwise.
				params.putString(NoticeConstant.NoticeDetail.NOTICE_ID, CourseNoticePage.getCurNotice().getId());
				detail = getDetailManager().getDataFromServer(params);
				// detail is assigned on the worker thread before the message is sent. The handler
				// then reads it on the thread that built this page.
				handler.sendEmptyMessage(0);
				hideLoadingView();
			}
		});
	}

	/**
	 * Created in a field initializer, so it is bound to the Looper of the thread constructing the
	 * page. The message's contents are ignored, and detail alone decides the branch.
	 */
	Handler handler = new Handler(){
		public void dispatchMessage(android.os.Message msg) {
			if (detail==null) {
				customActivity.showTipsDialogWithGoBack("暂无数据", NoticeDetailPage.this);
			}else {
				load();
			}
			
		};
	};
	
	public void load() {
		// Clears any previous content first. The null branch is reached only if load is called
		// from outside the handler, since the handler already checks for null.
		content.loadUrl("about:blank");
		if (detail == null) {
			titleTxt.setText("");
			dateTxt.setText("");
		} else {
			titleTxt.setText(detail.getTitle());
			progressBar.setVisibility(VISIBLE);
			// No base URL is given; the notice's HTML is loaded as given, as UTF-8 text.
			content.loadDataWithBaseURL(null, detail.getContent(), "text/html", "utf-8", null);
		}
	}

	private void initView(CustomActivity ctx) {
		LayoutInflater.from(ctx).inflate(R.layout.news_detail, this);
		titleTxt = (TextView) findViewById(R.id.news_detail_title);
		dateTxt = (TextView) findViewById(R.id.news_detail_date);
		progressBar = (ProgressBar) findViewById(R.id.news_detail_progress);
		progressBar.setMax(100);
		initWebView();
		dateTxt.setVisibility(GONE);
	}

	private void initWebView() {
		content = (WebView) findViewById(R.id.news_detail_content);
		WebViewSetting.set(content);
		// Uses cached resources whenever present, even stale ones, and the network otherwise.
		content.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		content.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				progressBar.setProgress(newProgress);
				// At 100 percent the bar is hidden one second later through
				// progressBarHideHandler.
				if (newProgress == 100) {
					progressBarHideHandler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		});
		content.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 拦截页面内的链接跳转
				return true;
			};
		});
	}

	private void initAnim() {
		progressBarHideAnimation = new AlphaAnimation(1, 0);
		progressBarHideAnimation.setDuration(600);
	}
	/**
	 * Runs on the thread that built the page. It starts the 600 ms fade set up in initAnim, then
	 * marks the bar GONE.
	 */
	private Handler progressBarHideHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			progressBar.startAnimation(progressBarHideAnimation);
			progressBar.setVisibility(GONE);
		};
	};

	public void initTitle() {
		title = "通知详情";
		titleBarStyle = new TitleBarStyle(title);
	}

	@Override
	public void receiveFocus() {
	}

	@Override
	public boolean onBackKeyDown() {
		// Always returns true, so the key is consumed whichever branch runs.
		if (content.canGoBack()) {
			content.goBack();
		} else {
			customActivity.goBackPage();
		}
		return true;
	}

	/**
	 * Builds a new manager on each call; initData calls it once per page instance.
	 */
	protected NoticeDetailMng getDetailManager() {
		return new NoticeDetailMng(customActivity);
	}
}
