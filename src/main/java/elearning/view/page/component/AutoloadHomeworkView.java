/*
 * Homework list row that loads the homework's content in the background as soon as it is bound, if
 * not yet loaded, and merges cached answers into it. The result is stored on the homework item
 * itself, so a later bind or tap finds it. A tap before the content is ready starts the load
 * again. The UI step ignores results for an item the row no longer shows, since rows are reused.
 */
package elearning.view.page.component;

import android.os.Bundle;
import android.view.View;

import elearning.HomeworkDataComponent;
import elearning.entity.BaseHomework;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.BaseHomeworkContent;
import elearning.entity.BaseHomeworkContentManager;
import elearning.util.DateUtil;
import elearning.util.asyn.AsynCallback;
import elearning.view.page.BaseHomeworkListPage;

/**
 * 列表项显示时即在后台加载作业内容（并恢复缓存的答案），点击时直接打开
 */
public class AutoloadHomeworkView extends BaseHomeworkView {

	public AutoloadHomeworkView(BaseHomeworkListPage page) {
		super(page);
	}

	@Override
	public void bindData(BaseHomework homework, HomeworkDataComponent dataComponent) {
		super.bindData(homework, dataComponent);
		// Runs only when content is missing, so a rebind after a successful load makes no new
		// request.
		if (homework.content == null)
			autoload(homework);
	}

	private void autoload(final BaseHomework item) {
		new AsynCallback(item.id + "_autoload", handler) {
			@Override
			public void doThread() {
				BaseHomeworkContentManager manager = datacComponent.getHomeworkContentManager(item.id);
				BaseHomeworkContent content = manager == null ? null
						: isForceUpdate() ? manager.getDataServerPriority(null) : manager.getDataLocalPriority(null);
				BaseHomeworkCacheManager cacheManager = datacComponent.getCacheManager(item.id);
				// Cached answers are applied only when content was loaded and a cache manager
				// exists.
				if (content != null && cacheManager != null)
					content = cacheManager.getCache(content);
				// Stored on the worker thread before the UI message, so the item keeps its content
				// even if the row shows another item by then.
				item.content = content;
				// 1 means content loaded, 0 a failure.
				sendMessage(content == null ? 0 : 1);
			}

			@Override
			public void doUI(int what, Object obj, Bundle data) {
				// Reference check against the item currently bound to this row; a reused row drops
				// the stale result.
				if (item != homework)
					return;
				if (what == 1) {
					onAutoloadSuccess();
					refershState();
				} else {
					updateTips("加载失败", 0);
				}
			}
		}.run();
	}

	public void onAutoloadSuccess() {
	}

	protected boolean isForceUpdate() {
		return false;
	}

	protected String getAvailableMsg() {
		return "截止时间：" + DateUtil.getDateFromMillis(homework.endTime);
	}

	@Override
	public void setAvailableTips() {
		// The deadline text shows only for available, unfinished homework; other cases use the
		// base tips.
		if (homework.isAvailable() && !homework.hasCompleted()) {
			availableTv.setText(getAvailableMsg());
		} else {
			super.setAvailableTips();
		}
	}

	@Override
	public void onClick(View v) {
		// A tap without content shows a loading tip and loads again instead of opening.
		if (homework.content == null) {
			updateTips("正在加载...", 0);
			autoload(homework);
		} else {
			super.onClick(v);
		}
	}
}
