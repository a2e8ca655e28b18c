/*
 * Lists the current course's homework in a paging list. The school type and the opening menu item
 * pick a HomeworkDataComponent: its manager fetches all rows in one background call, and its views
 * draw them. Every focus, header tap or returning activity result calls load, which runs one
 * reused AsynCallback. Its UI step swaps in the new list, resets the header, and shows a centered
 * message when the list is empty.
 */
package elearning.view.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import elearning.App;
import elearning.CustomActivity;
import elearning.HomeworkDataComponent;
import elearning.HomeworkTypeFactory;
import elearning.entity.BaseHomework;
import elearning.entity.BaseHomeworkManager;
import elearning.entity.ImgTextBtnInfo;
import elearning.util.asyn.AsynCallback;
import elearning.view.CustomPagingListView;
import elearning.view.ITBContainerPage;
import elearning.view.Page;
import elearning.view.TitleBarStyle;
import elearning.view.page.component.BaseHomeworkView;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业列表：按学校（和菜单项的作业类型）取作业组件，列出当前课程的作业
 */
public class BaseHomeworkListPage extends Page {

	protected HomeworkDataComponent dataComponent;
	protected CustomPagingListView listView;
	protected List<BaseHomework> homeworks = new ArrayList<BaseHomework>();
	private Handler handler = new Handler(Looper.getMainLooper());
	private TextView emptyTv;
	private AsynCallback loadCallback;

	public BaseHomeworkListPage(CustomActivity customActivity) {
		super(customActivity);
		needCache = false; // 每次打开按菜单项取作业流程
		ImgTextBtnInfo menuItem = getMenuItem();
		// Falls back to a default title when no menu item or text is found.
		title = menuItem == null || menuItem.Text == null ? "作业" : menuItem.Text;
		titleBarStyle = new TitleBarStyle(title);
		// The type and course id are fixed here, so this instance keeps the component of the
		// course current at construction.
		dataComponent = new HomeworkDataComponent(customActivity, getHomeworkType(),
				App.currentCourse == null ? "" : App.currentCourse.id);
		listView = new CustomPagingListView(customActivity, null);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new CustomPagingListView.OnUpdateListener() {
			@Override
			public void onUpdateLast() {
				load();
			}

			// All rows arrive in one call, so a load-more request only resets the footer.
			@Override
			public void onUpdateMore() {
				listView.onUpdateMoreComplete();
			}
		});
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		emptyTv = new TextView(customActivity);
		emptyTv.setGravity(Gravity.CENTER);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		addView(emptyTv, params);
	}

	private ImgTextBtnInfo getMenuItem() {
		// The selected entry counts only when the current page is a menu container; any other page
		// gives null and the defaults below.
		return customActivity.currentPage instanceof ITBContainerPage
				? ((ITBContainerPage) customActivity.currentPage).container.getCurrentITB() : null;
	}

	/** The flow listed (SimulationPage lists the QSSIM ones); 菜单项的Type即作业类型（部分学校按它区分作业流程） */
	protected HomeworkTypeFactory.HomeworkType getHomeworkType() {
		ImgTextBtnInfo info = getMenuItem();
		return HomeworkTypeFactory.getHomeworkType(App.schoolType, info == null || info.Type == null ? "" : info.Type);
	}

	protected BaseHomeworkView getHomeworkView() {
		return dataComponent.getHomeworkView(this);
	}

	@Override
	public void receiveFocus() {
		updateTitleBar();
		load();
	}

	/** 作业界面关闭后重新加载，列表显示提交后的状态 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		load();
	}

	/** 从服务器加载作业列表 */
	public void load() {
		// The callback is created once and reused for every load.
		if (loadCallback == null) {
			loadCallback = new AsynCallback(BaseHomeworkListPage.class.getSimpleName(), handler) {
				@Override
				public void doThread() {
					BaseHomeworkManager manager = dataComponent.getHomeworkManager();
					// With no manager the UI step receives null, which it handles as a failed
					// load.
					sendMessage(0, manager == null ? null : manager.getDataFromServer(null));
				}

				@SuppressWarnings("unchecked")
				@Override
				public void doUI(int what, Object obj, Bundle data) {
					// A null result becomes an empty list with the failure message; an empty
					// non-null list shows the no-homework message instead.
					homeworks = obj == null ? new ArrayList<BaseHomework>() : (List<BaseHomework>) obj;
					adapter.notifyDataSetChanged();
					listView.onUpdateLastComplete();
					emptyTv.setText(obj == null ? "作业加载失败，下拉刷新重试" : "暂无作业");
					emptyTv.setVisibility(homeworks.isEmpty() ? VISIBLE : GONE);
				}
			};
		}
		// The message stays hidden while loading, so an old one does not linger.
		emptyTv.setVisibility(GONE);
		loadCallback.run();
	}

	private BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return homeworks.size();
		}

		@Override
		public Object getItem(int position) {
			return homeworks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused only if it is a BaseHomeworkView; anything else gets a
			// fresh view from the component.
			BaseHomeworkView view = convertView instanceof BaseHomeworkView ? (BaseHomeworkView) convertView : getHomeworkView();
			view.bindData(homeworks.get(position), dataComponent);
			return view;
		}
	};
}
