package elearning;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import elearning.util.DialogListener;
import elearning.util.DialogUtil;
import elearning.view.Page;
import elearning.view.TitleBarStyle;
import elearning.view.page.component.ActiveState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tab activity hosted by MainActivity: a stack of Pages in one frame. Pages come from
 * PageConstructor first, then from initPage, and are kept by id while needCache is set. The title
 * bar is MainActivity's; title-bar events and Back go to the current page first.
 */
public class CustomActivity extends Activity {
	public MainActivity mainActivity;
	public Page currentPage;
	public List<Page> pageHistory = new ArrayList<Page>();
	private Map<Integer, Page> pageMap = new HashMap<Integer, Page>();
	private List<ActiveState> activeStates = new ArrayList<ActiveState>();
	private FrameLayout frame;
	/** the tab last resumed: the one MainActivity shows (the previous one is paused first) */
	private static CustomActivity shownTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = getParent() instanceof MainActivity ? (MainActivity) getParent() : MainActivity.instance;
		frame = new FrameLayout(this);
		setContentView(frame);
	}

	@Override
	protected void onResume() {
		super.onResume();
		shownTab = this;
		if (currentPage != null) {
			applyTitleBar(currentPage.titleBarStyle);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shownTab == this) {
			shownTab = null;
		}
		for (Page page : pageMap.values()) {
			page.destory();
		}
	}

	/**
	 * The page table of the activity; null when it has no such page.
	 */
	public Page initPage(int pageId, CustomActivity activity) {
		return null;
	}

	Page getPageFromMap(int pageId) {
		return pageMap.get(pageId);
	}

	public void openNewPage(int pageId) {
		Page page = pageMap.get(pageId);
		boolean cached = page != null;
		if (!cached) {
			page = new PageConstructor().getPage(pageId, this);
			if (page == null) {
				page = initPage(pageId, this);
			}
			if (page == null) {
				return;
			}
			if (page.needCache) {
				pageMap.put(pageId, page);
			}
		}
		if (page == currentPage) {
			page.receiveFocus();
			applyTitleBar(page.titleBarStyle);
			return;
		}
		pageHistory.remove(page);
		if (currentPage != null) {
			currentPage.missFocus();
			currentPage.recycle(true);
			pageHistory.add(currentPage);
		}
		page.setFirstPage(pageHistory.isEmpty());
		show(page);
	}

	public void goBackPage() {
		if (pageHistory.isEmpty()) {
			return;
		}
		Page old = currentPage;
		old.missFocus();
		old.recycle(false);
		if (!old.needCache) {
			old.destory();
		}
		Page page = pageHistory.remove(pageHistory.size() - 1);
		show(page);
	}

	private void show(Page page) {
		currentPage = page;
		frame.removeAllViews();
		frame.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		page.release(true);
		if (pageHistory.isEmpty()) {
			showTab();
		} else {
			hideTab();
		}
		page.receiveFocus();
		applyTitleBar(page.titleBarStyle);
	}

	/**
	 * Shows the style in MainActivity's title bar while this tab is the one shown.
	 */
	public void updateTitleBarStyle(boolean isNew, TitleBarStyle style) {
		applyTitleBar(style);
	}

	private void applyTitleBar(TitleBarStyle style) {
		if (mainActivity != null && style != null && (shownTab == this || shownTab == null)) {
			mainActivity.changeTitleBarStyle(style);
		}
	}

	/**
	 * A dialog with the message; closing it leaves the page if it is still the current one.
	 */
	public void showTipsDialogWithGoBack(String message, final Page page) {
		DialogUtil dialogUtil = new DialogUtil(this);
		dialogUtil.setMessage(message);
		dialogUtil.setPositiveButton("确定");
		dialogUtil.setDialogListener(new DialogListener() {
			@Override
			public void positive(Dialog dialog) {
				dialog.cancel();
				if (currentPage == page) {
					goBackPage();
				}
			}

			@Override
			public void cancel(Dialog dialog) {
				dialog.cancel();
			}
		});
		dialogUtil.showDialog(false);
	}

	public void showTab() {
		if (mainActivity != null) {
			mainActivity.showTab();
		}
	}

	public void hideTab() {
		if (mainActivity != null) {
			mainActivity.hideTab();
		}
	}

	public void gotoActiveActivity() {
		startActivityForResult(new Intent(this, ActiveAcitivity.class), 1010);
	}

	public void registeActiveState(ActiveState state) {
		activeStates.add(state);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1010 && data != null && data.getBooleanExtra("hasActived", false)) {
			for (ActiveState state : new ArrayList<ActiveState>(activeStates)) {
				state.notifyActived();
			}
			activeStates.clear();
		}
		if (currentPage != null) {
			currentPage.onActivityResult(requestCode, resultCode, data);
		}
	}

	void onLeftElementPressed() {
		if (currentPage != null && !currentPage.onLeftElementPressed()) {
			goBackPage();
		}
	}

	void onRightElementPressed() {
		if (currentPage != null) {
			currentPage.onRightElementPressed();
		}
	}

	void onRightDropDown() {
		if (currentPage != null) {
			currentPage.onRightDropDown();
		}
	}

	void onEditChanged(CharSequence s) {
		if (currentPage != null) {
			currentPage.onTitleEditChanged(s);
		}
	}

	/**
	 * Back: the current page first, then down the page stack; false at the root so MainActivity
	 * takes it (double-Back exit).
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (currentPage != null && currentPage.onBackKeyDown()) {
			return true;
		}
		if (!pageHistory.isEmpty()) {
			goBackPage();
			return true;
		}
		return false;
	}
}
