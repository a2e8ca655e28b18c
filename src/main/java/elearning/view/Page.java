/*
 * Base view for one screen shown inside a CustomActivity, carrying the title bar style, an
 * optional Bundle and whether it is on top. Title updates, loading-view show and hide, and tips
 * are posted to Handlers bound to the thread that constructed the page, so callers on other
 * threads reach the UI through them. The focus callbacks keep isOnTop in step, release setting it
 * true and recycle setting it false, and play zoom animations. Per-user strings are cached in
 * UserCache under genUserKey, which subclasses override.
 */
package elearning.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.feifanuniv.elearningmain.R;

import elearning.CustomActivity;
import elearning.util.cache.UserCache;

public abstract class Page extends RelativeLayout implements
		OnPageFocusChangedListener, OnTitleBarClickedListener, ICacheComponent,
		OnTitleEditChangedListener {

	public CustomActivity customActivity;
	public TitleBarStyle titleBarStyle;
	public int showAnimationStyle;
	public String title;
	public Bundle bundle;

	public boolean needCache = true;
	protected boolean isOnTop = false;

	private boolean isFirstPage = false;

	public Page(CustomActivity customActivity) {
		this(customActivity, null);
	}

	public Page(CustomActivity customActivity, Bundle bundle) {
		super(customActivity);
		this.bundle = bundle;
		this.customActivity = customActivity;
		titleBarStyle = new TitleBarStyle("");
	}

	public void updateTitleBar() {
		updateTitleBar(titleBarStyle);
	}

	public void updateTitleBar(TitleBarStyle titleBarStyle) {
		this.titleBarStyle = titleBarStyle;
		// Goes through the handler so the activity update runs on the page's own thread, not the
		// caller's.
		this.titleBarHandler.sendEmptyMessage(0);
	}

	private Handler titleBarHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			// Applied only if this page is still the activity's current page when the message
			// arrives; otherwise only the stored style changes.
			if (customActivity.currentPage == Page.this) {
				customActivity.updateTitleBarStyle(!isOnTop, titleBarStyle);
			}
		};
	};

	public boolean isSingle() {
		return false;
	}

	private Handler handleLoadingViewEvent = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			// what 0 hides and 1 shows the loading view, with optional text in obj; other codes do
			// nothing.
			switch (msg.what) {
			case 0:
				LoadingViewManager.getIntance().make(Page.this, null).hide();
				break;
			case 1:
				String loadingText = null;
				if (msg.obj != null) {
					loadingText = (String) msg.obj;
				}
				LoadingViewManager.getIntance().make(Page.this, loadingText)
						.show();
				break;
			default:
				break;
			}
			super.dispatchMessage(msg);
		};
	};

	public void showLoadingView(String text) {
		Message message = new Message();
		message.obj = text;
		message.what = 1;
		handleLoadingViewEvent.sendMessage(message);
	}

	public void showLoadingView(int resId) {
		showLoadingView(getResources().getString(resId));
	}

	public void showLoadingView() {
		showLoadingView(null);
	}

	public void hideLoadingView() {
		handleLoadingViewEvent.sendEmptyMessage(0);
	}

	private Handler handleTipsEvent = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			String text = (String) msg.obj;
			TipsViewManager.showShortTips(customActivity, text);

		};
	};

	public void showTips(String text) {
		// A null text is dropped and no tip is shown.
		if (text != null) {
			Message msg = new Message();
			msg.obj = text;
			handleTipsEvent.sendMessage(msg);
		}
	}

	public boolean onBackKeyDown() {
		closeBoard();
		// Hides the keyboard and returns false, leaving the key unhandled.
		return false;
	}

	public boolean onLeftElementPressed() {
		closeBoard();
		return false;
	}

	public boolean onRightElementPressed() {
		return false;
	}

	public boolean onRightDropDown() {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public boolean isFirstPage() {
		return isFirstPage;
	}

	public void setFirstPage(boolean isFirstPage) {
		this.isFirstPage = isFirstPage;
	}

	protected void closeBoard() {
		InputMethodManager imm = (InputMethodManager) customActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View currentFocus = customActivity.getCurrentFocus();
		// With nothing focused there is no window token to use, so the keyboard is left as is.
		if (currentFocus != null) {
			imm.hideSoftInputFromWindow(currentFocus.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	protected void openBoard() {
		InputMethodManager imm = (InputMethodManager) customActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View currentFocus = customActivity.getCurrentFocus();
		if (currentFocus != null) {
			imm.showSoftInput(currentFocus, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	@Override
	public void missFocus() {

	}

	@Override
	public void release(boolean isGotoForeground) {
		isOnTop = true;
		// Animates in only when coming to the foreground and not the first page.
		if (isGotoForeground && !isFirstPage) {
			startAnim(R.anim.unzoom_in);
		}

	}

	private void startAnim(int resId) {
		Animation animation = AnimationUtils.loadAnimation(customActivity,
				resId);
		this.startAnimation(animation);
	}

	@Override
	public void recycle(boolean isCache) {
		isOnTop = false;
		// Cached pages leave without the exit animation.
		if (!isCache) {
			startAnim(R.anim.unzoom_out);
		}
	}

	@Override
	public void destory() {

	}

	@Override
	public String getUserCache() {
		// Returns null when nothing is stored under this page's key.
		return UserCache.getString(genUserKey(), null);
	}

	@Override
	public void setUserCache(String account) {
		UserCache.cacheString(genUserKey(), account);
	}

	@Override
	public String genUserKey() {
		// Pages that don't override this all share one cache key.
		return "";
	}

	public boolean isOnTop() {
		return isOnTop;
	}

	@Override
	public void onTitleEditChanged(CharSequence s) {

	}
}
