/*
 * Shows a hierarchy of image-and-text buttons as swappable canvases, one per key. A row count of 1
 * gives a single-column list with expandable content and child areas under each entry; any other
 * count gives a grid packed by each entry's Size. Canvases are built once per key and cached, and
 * create() resets the cache and the back history. open() drills into an entry's Childs by pushing
 * the current canvas key onto historyByKey, and showBack() pops it to return. Clicks flow through
 * onClick and openInfo, which asks the OnImgTextBtnClick listener before open() either navigates
 * the activity to a page or shows a child canvas; every canvas switch also updates the activity's
 * tab state and notifies OnContentChanged.
 */
package elearning.view.page.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.feifanuniv.elearningmain.R;

import config.Course;
import config.Resource;

import elearning.App;
import elearning.CustomActivity;
import elearning.constants.PageIdBase;
import elearning.entity.ActivateInfo;
import elearning.entity.ActivateInfoManager;
import elearning.entity.ImgTextBtnInfo;
import elearning.model.IMessage;
import elearning.util.ListUtil;
import elearning.util.ToastUtil;
import elearning.util.cache.GlobalCache;
import elearning.util.cache.UserReqCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImgTextBtnContainer extends RelativeLayout implements View.OnClickListener {
	private CustomActivity customActivity;

	/**
	 * Canvases cached by key. A key reached again, by going back or by opening an entry with the
	 * same Text, reuses the already built canvas and ignores any new infos.
	 */
	private HashMap<String, ImgTextBtnsCanvas> canvasHashMap = new HashMap<String, ImgTextBtnsCanvas>();

	/**
	 * Canvas currently attached; its name is what open() pushes onto the history when drilling
	 * down.
	 */
	private ImgTextBtnsCanvas currentCanvas;

	/**
	 * Stack of the keys of canvases left behind when drilling into children. Its size is the depth
	 * reported to OnContentChanged, and whether it is empty drives controlTab.
	 */
	private List<String> historyByKey = new ArrayList<String>();

	private OnImgTextBtnClick onImgTextBtnClickListener;
	private OnContentChanged onContentChangedListener;

	/**
	 * Last entry the click listener allowed to open; set only in openInfo, not when a child row
	 * opens an entry through the canvas handler.
	 */
	private ImgTextBtnInfo currentITB;

	public ImgTextBtnInfo getCurrentITB() {
		return currentITB;
	}

	/**
	 * Buttons per row; 1 selects the list layout in each canvas, any other value selects the grid.
	 */
	private int rowNum = DEFAULT_ROWNUM;

	private static final int DEFAULT_ROWNUM = 1;

	private ImgTextBtnInfo mTempInfo;

	/**
	 * Both results of the activation check in getActiveInfo mark the ebook as clicked and open
	 * mTempInfo; message 1 follows a successful check, 0 any other result.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				GlobalCache.cacheBoolean("has_click_ebook", true);
				openInfo(mTempInfo);
				break;

			case 1:
				GlobalCache.cacheBoolean("has_click_ebook", true);
				openInfo(mTempInfo);
				break;
			}
		}

	};

	public ImgTextBtnContainer(CustomActivity context) {
		super(context);
		this.customActivity = context;
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ImgTextBtnContainer(CustomActivity context, int rowNum) {
		this(context);
		this.rowNum = rowNum;
	}

	/**
	 * Starts a fresh hierarchy: earlier canvases and back history are dropped, so key is shown as
	 * the root with depth 0.
	 */
	public void create(String key, ImgTextBtnInfo[] imgTextBtnInfos) {
		setBackgroundColor(getResources().getColor(R.color.itb_divider));
		canvasHashMap.clear();
		historyByKey.clear();
		showCanvas(key, imgTextBtnInfos);
	}

	/**
	 * Rebuilds the content and child areas of a cached canvas; does nothing for a key that has not
	 * been built yet.
	 */
	public void refresh(String key) {
		ImgTextBtnsCanvas canvas = canvasHashMap.get(key);
		if (canvas != null)
			canvas.refresh();
	}

	/**
	 * Returns false without changing the view when already at the root, so the caller can handle
	 * back itself. Otherwise it pops one level and redisplays that canvas from the cache, which is
	 * why null infos are enough.
	 */
	public boolean showBack() {
		boolean canBack = historyByKey.size() != 0;
		if (canBack) {
			String key = historyByKey.remove(historyByKey.size() - 1);
			showCanvas(key, null);
		}

		return canBack;
	}

	/**
	 * controlTab runs first and reads historyByKey, so callers must push or pop the history before
	 * calling; open() and showBack() both do this.
	 */
	private void showCanvas(String key, ImgTextBtnInfo[] imgTextBtnInfos) {
		controlTab();

		ImgTextBtnsCanvas canvas = canvasHashMap.get(key);
		if (canvas == null) {
			// imgTextBtnInfos is only read here, when the key has no cached canvas yet.
			canvas = new ImgTextBtnsCanvas(customActivity, key, imgTextBtnInfos, rowNum);
			canvasHashMap.put(key, canvas);
		}
		removeAllViews();
		addView(canvas);
		currentCanvas = canvas;

		if (onContentChangedListener != null) {
			onContentChangedListener.onChanged(key, historyByKey.size());
		}
	}

	/**
	 * position is the row index of the entry in a list-mode canvas; grid canvases hold no content
	 * areas, so any position there is out of range.
	 */
	public void refreshMsg(String key, int position, List<IMessage> msgList) {
		ImgTextBtnsCanvas canvas = canvasHashMap.get(key);
		if (canvas != null)
			canvas.setContentList(position, msgList);
	}

	public void refreshChild(String key, int position, List<ImgTextBtnInfo> childInfos) {
		ImgTextBtnsCanvas canvas = canvasHashMap.get(key);
		if (canvas != null)
			canvas.setChildList(position, childInfos);
	}

	/**
	 * One screen of buttons. In list mode each entry gets a vertical row holding its button, a
	 * ContentContainer and a ChildContainer, and the per-row lists share index i, so position
	 * arguments follow the order of the infos array.
	 */
	class ImgTextBtnsCanvas extends LinearLayout {
		public String name;
		private List<ContentContainer> contentContainerList = new ArrayList<ContentContainer>();
		private List<ChildContainer> childList = new ArrayList<ChildContainer>();

		private int rowSize = DEFAULT_ROWNUM;
		/**
		 * Given to every ChildContainer; a posted ImgTextBtnInfo is opened through the outer
		 * open(), which skips the click listener and leaves currentITB unchanged.
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				open((ImgTextBtnInfo) msg.obj);
			}
		};

		public ImgTextBtnsCanvas(Context context, String name, ImgTextBtnInfo[] imgTextBtnInfos, int rowNum) {
			super(context);
			this.name = name;
			rowSize = rowNum;
			setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			setOrientation(LinearLayout.VERTICAL);

			if (isListView()) {
				setGravity(Gravity.TOP);
				addImgTextBtns(imgTextBtnInfos);
			} else {
				setGravity(Gravity.CENTER);
				addSquareBtns(imgTextBtnInfos);
			}
		}

		/**
		 * Fills rows left to right, adding each entry's Size to the row total and starting a new
		 * row once the total reaches rowSize. With rowSize 3 and four entries of Size 1, the first
		 * row takes three buttons and the second takes one. The last row is then padded with two
		 * empty buttons, so its weighted buttons keep the width of those above.
		 */
		private void addSquareBtns(ImgTextBtnInfo[] imgTextBtnInfos) {
			LinearLayout rowLayout = null;

			int size = 0;
			int width = App.screenWidth / 2;
			int heigh = App.screenWidth / 2;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, heigh);
			int margin = App.getSize(getResources().getDimensionPixelSize(R.dimen.itb_margin));
			params.setMargins(margin, margin, margin, margin);
			params.weight = 1;

			for (int i = 0; i < imgTextBtnInfos.length; i++) {
				ImgTextBtnInfo imgTextBtnInfo = imgTextBtnInfos[i];
				// The check runs before adding, so an entry that overflows still joins the current
				// row: with rowSize 2 and Sizes 1 then 2, both share one row and the total becomes
				// 3.
				if (size >= rowSize) {
					rowLayout = null;
					size = 0;
				}
				if (rowLayout == null) {
					rowLayout = generateSquareRowLayout();
					addView(rowLayout);
				}
				size += imgTextBtnInfo.Size;

				ImgTextBtn imgTextBtn = generateImgTextBtn(imgTextBtnInfo);
				rowLayout.addView(imgTextBtn, params);
			}

			// Padding happens only when there is more than one row, so a single short row keeps
			// its few buttons stretched by weight. An empty array adds no rows and no padding.
			if (getChildCount() > 1 && size < rowSize) {
				for (int i = 0; i < rowSize - size; i++) {
					rowLayout.addView(generateImgTextBtn(null), params);
				}
			}
		}

		private LinearLayout generateSquareRowLayout() {
			LinearLayout rowLayout = new LinearLayout(customActivity);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			int margin = App.getSize(getResources().getDimensionPixelSize(R.dimen.itb_margin_row));

			params.setMargins(margin, 0, margin, 0);
			rowLayout.setLayoutParams(params);

			return rowLayout;
		}

		/**
		 * Placeholder buttons with a null info get no click listener, so taps on them do nothing.
		 */
		private ImgTextBtn generateImgTextBtn(ImgTextBtnInfo imgTextBtnInfo) {
			ImgTextBtn imgTextBtn = new ImgTextBtn(customActivity, imgTextBtnInfo, true);
			if (imgTextBtnInfo != null) {
				imgTextBtn.setOnClickListener(ImgTextBtnContainer.this);
				imgTextBtn.setAvailable(isAvailable(imgTextBtnInfo));
			}
			return imgTextBtn;
		}

		private boolean isListView() {
			return rowSize == 1;
		}

		private void addImgTextBtns(ImgTextBtnInfo[] imgTextBtnInfos) {
			ImgTextBtn imgTextBtn;
			LinearLayout rowLayout;

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < imgTextBtnInfos.length; i++) {
				ImgTextBtnInfo imgTextBtnInfo = imgTextBtnInfos[i];
				rowLayout = generateRowLayout();
				addView(rowLayout);
				imgTextBtn = generateImgTextBtn(i, imgTextBtnInfo);
				rowLayout.addView(imgTextBtn, params);
				ContentContainer contentLayout = new ContentContainer(customActivity);
				rowLayout.addView(contentLayout, params);
				contentContainerList.add(contentLayout);
				ChildContainer child = new ChildContainer(customActivity, handler);
				rowLayout.addView(child, params);
				childList.add(child);
			}
		}

		public void refresh() {
			refreshContent();
			refreshChild();
		}

		private void refreshChild() {
			if (!ListUtil.isEmpty(childList)) {
				for (ChildContainer container : childList) {
					container.refresh();
				}
			}
		}

		private void refreshContent() {
			if (!ListUtil.isEmpty(contentContainerList)) {
				for (ContentContainer container : contentContainerList) {
					container.refresh();
				}
			}
		}

		public void setContentList(int position, List<IMessage> msgList) {
			contentContainerList.get(position).showContent(msgList);
		}

		public void setChildList(int position, List<ImgTextBtnInfo> childInfos) {
			childList.get(position).showContent(childInfos);
		}

		private LinearLayout generateRowLayout() {
			LinearLayout rowLayout = new LinearLayout(customActivity);
			rowLayout.setOrientation(LinearLayout.VERTICAL);
			rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			return rowLayout;
		}

		private ImgTextBtn generateImgTextBtn(int position, ImgTextBtnInfo imgTextBtnInfo) {
			ImgTextBtn imgTextBtn = new ImgTextBtn(customActivity, imgTextBtnInfo);
			if (imgTextBtnInfo != null) {
				imgTextBtn.setOnClickListener(ImgTextBtnContainer.this);
				imgTextBtn.setAvailable(isAvailable(imgTextBtnInfo));
				showMoreBtn(position, imgTextBtn);
			}
			return imgTextBtn;
		}

		/**
		 * The button's secondary control toggles both the content area and the child area of this
		 * row between shown and gone, without opening the entry.
		 */
		private void showMoreBtn(final int position, ImgTextBtn imgTextBtn) {
			imgTextBtn.setBtnOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeContent(position);
					ChangeChild(position);
				}

				private void changeContent(int position) {
					ContentContainer container = contentContainerList.get(position);
					if (container.getVisibility() == VISIBLE) {
						container.setVisibility(GONE);
					} else {
						container.setVisibility(VISIBLE);
					}
				}

				private void ChangeChild(int position) {
					ChildContainer container = childList.get(position);
					if (container.getVisibility() == VISIBLE) {
						container.setVisibility(GONE);
					} else {
						container.setVisibility(VISIBLE);
					}
				}

			});

		}

		/**
		 * An entry for the study-analysis page with a Type is available only if the current course
		 * has a resource of that Type, and as a side effect the resource takes the entry's Text as
		 * its title. An entry with an empty Childs array depends on whether the course resources
		 * are downloaded. With children, any available child makes the parent available, checked
		 * recursively. With Childs null, the entry is available.
		 */
		private boolean isAvailable(ImgTextBtnInfo imgTextBtnInfo) {
			boolean isAvailable = true;
			if (imgTextBtnInfo.Type != null && imgTextBtnInfo.PageId == PageIdBase.CoursePageId.COURSE_STUDY_ANALYSIS) {
				Resource resource = App.currentCourse.getResourceByCategory(imgTextBtnInfo.Type);
				if (resource == null) {
					isAvailable = false;
				} else {
					resource.title = imgTextBtnInfo.Text;
				}
			} else if (imgTextBtnInfo.Childs != null) {
				if (imgTextBtnInfo.Childs.length == 0) {
					isAvailable = Course.hasDownloaded(App.currentCourse.resources);

				} else {
					// Available only if one of the children is.
					isAvailable = false;
					for (int i = 0; i < imgTextBtnInfo.Childs.length; i++) {
						if (isAvailable(imgTextBtnInfo.Childs[i])) {
							isAvailable = true;
							break;
						}
					}
				}
			}
			return isAvailable;
		}
	}

	/**
	 * Unavailable entries show a toast. Entries that report themselves not clickable trigger the
	 * button's own secondary action instead of opening.
	 */
	@Override
	public void onClick(View v) {
		ImgTextBtn view = (ImgTextBtn) v;
		ImgTextBtnInfo imgTextBtnInfo = view.imgTextBtnInfo;
		if (imgTextBtnInfo != null && view.isAvailable) {
			if (!imgTextBtnInfo.isClickable()) {
				view.performBtnClick();
			} else {
				openInfo(imgTextBtnInfo);
			}
		} else {
			ToastUtil.toast(customActivity, "暂无课件");
		}
	}

	/**
	 * Nothing opens unless a listener is set and returns true; only then is the entry recorded as
	 * currentITB.
	 */
	private void openInfo(ImgTextBtnInfo imgTextBtnInfo) {
		if (onImgTextBtnClickListener != null && onImgTextBtnClickListener.onClick(imgTextBtnInfo)) {
			currentITB = imgTextBtnInfo;
			open(imgTextBtnInfo);
		}
	}

	/**
	 * There are three outcomes. The study-analysis page with a Type stores the matching course
	 * resource in App.currentaAnalysis before opening. An entry with children pushes the current
	 * key and shows a canvas keyed by the entry's Text. Anything else opens the entry's PageId in
	 * the activity.
	 */
	public void open(ImgTextBtnInfo imgTextBtnInfo) {
		if (imgTextBtnInfo.Type != null && imgTextBtnInfo.PageId == PageIdBase.CoursePageId.COURSE_STUDY_ANALYSIS) {
			if (App.currentCourse != null) {
				App.currentaAnalysis = App.currentCourse.getResourceByCategory(imgTextBtnInfo.Type);
			}
			customActivity.openNewPage(imgTextBtnInfo.PageId);
		} else if ((imgTextBtnInfo.Childs != null && imgTextBtnInfo.Childs.length > 0)) {// 带右箭头的，跳到本界面
			if (currentCanvas != null)
				historyByKey.add(currentCanvas.name);
			showCanvas(imgTextBtnInfo.Text, imgTextBtnInfo.Childs);
		} else {
			customActivity.openNewPage(imgTextBtnInfo.PageId);
		}
	}

	/**
	 * Acts only when the activity has no page history. At the root canvas, with an empty
	 * historyByKey, the tab bar is shown and the page is marked as the first page. Inside any
	 * child canvas the tab is hidden and the page is not marked first.
	 */
	private void controlTab() {
		if (ListUtil.isEmpty(customActivity.pageHistory)) {
			if (ListUtil.isEmpty(historyByKey)) {
				if (customActivity.currentPage != null)
					customActivity.currentPage.setFirstPage(true);
				customActivity.showTab();
			} else {
				if (customActivity.currentPage != null)
					customActivity.currentPage.setFirstPage(false);
				customActivity.hideTab();
			}
		}
	}

	/**
	 * Called after each canvas switch with the shown key and the number of levels above it.
	 */
	public interface OnContentChanged {
		public void onChanged(String key, int historySize);
	}

	/**
	 * Returning false leaves the current canvas and currentITB unchanged.
	 */
	public interface OnImgTextBtnClick {
		/**
		 * @return 是否跳转
		 */
		public boolean onClick(ImgTextBtnInfo imgTextBtnInfo);
	}

	public void setOnContentChangedListener(OnContentChanged onContentChanged) {
		this.onContentChangedListener = onContentChanged;
	}

	public void setOnImgTextBtnClickListener(OnImgTextBtnClick onImgTextBtnClick) {
		this.onImgTextBtnClickListener = onImgTextBtnClick;
	}

	/**
	 * 是否该在执行试用跳转
	 */
	private boolean preActive(int pageId) {
		// True only for the QSXT school type and the page id matched by isFirstEbook, and only
		// while has_click_ebook is unset; mHandler sets that flag after an activation check.
		return isQsxt() && isFirstEbook(pageId);
	}

	private boolean isQsxt() {
		return App.SchoolType.QSXT == App.schoolType;
	}

	private boolean isFirstEbook(int pageId) {
		return 122 == pageId && !GlobalCache.getBoolean("has_click_ebook");
	}

	/**
	 * Shows a toast, then checks the stored activation info on a background thread. The result is
	 * saved through saveActiveInfo and posted to mHandler, which handles it on the thread that
	 * created this container.
	 */
	private void getActiveInfo() {
		Toast.makeText(customActivity, "正在检查激活码...", Toast.LENGTH_LONG).show();
		new Thread() {
			public void run() {
				ActivateInfoManager activateInfoManager = new ActivateInfoManager(customActivity);
				ActivateInfo activateInfo = activateInfoManager.getActivateInfo();
				String[] result = activateInfoManager.checkActivateInfo(activateInfo);
				// Only a first element of "true" or "True" counts as activated; a null result or
				// any other value is stored as not activated.
				if (result != null && result[0] != null
						&& ("true".equals(result[0]) || "True".equals(result[0]))) {
					saveActiveInfo(true);
					mHandler.sendEmptyMessage(1);
				} else {
					saveActiveInfo(false);
					mHandler.sendEmptyMessage(0);
				}
			};
		}.start();
	}

	private void saveActiveInfo(boolean isActived) {
		UserReqCache.putBoolean("ELearning", "isActivated", isActived);
	}
}
