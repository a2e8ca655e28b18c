/*
 * Routes a tap on a homework entry by its state. Unavailable entries go to the empty showUnable
 * hook, unfinished ones load their content and open it, and finished ones open their answers only
 * when canShowAnswer allows; otherwise the tap does nothing. Loading runs through an AsynCallback
 * whose doThread fetches the content and whose doUI reacts to the code it sends.
 */
package elearning.view.page.component;

import android.os.Bundle;
import android.view.View;

import elearning.HomeworkDataComponent;
import elearning.entity.BaseHomework;
import elearning.entity.BaseHomeworkContentManager;
import elearning.util.asyn.AsynCallback;
import elearning.view.page.BaseHomeworkListPage;

public class NormalHomeworkView extends BaseHomeworkView {

	public NormalHomeworkView(BaseHomeworkListPage page) {
		super(page);
	}

	@Override
	public final void bindData(BaseHomework homework, HomeworkDataComponent dataComponent) {
		super.bindData(homework, dataComponent);
	}

	@Override
	public final void onClick(View v) {
		if (!homework.isAvailable()) {
			showUnable();
		} else if (!homework.hasCompleted()) {// 未做
			showHomeworkContent();
		} else if (homework.canShowAnswer()) {// 已做并且可以看答案
			showHomeworkAnswer();
		}
		// 已做但是不给看答案
	}

	protected void showUnable() {
	}

	private AsynCallback contentCallback;

	/**
	 * The callback is built on first use and reused for every later call.
	 */
	public final void showHomeworkContent() {
		if (contentCallback == null) {
			contentCallback = new AsynCallback(homework.id, handler) {
				@Override
				public void doUI(int what, Object obj, Bundle bundle) {
					switch (what) {
					case 0:
						updateTips("加载失败", 0);
						updateTips(null, 1000);
						break;
					case 1:
						updateTips("加载成功", 0);
						updateTips(null, 1000);
						showHomeworkActivity();
						break;
					}
				}

				// Prefers the local copy and goes to the server when there is none or its
				// submitTime differs from the homework's. Any content obtained passes through the
				// cache manager, and any earlier answer is cleared. Sends 1 when content exists
				// and 0 otherwise, which doUI turns into a success tip plus the homework activity,
				// or a failure tip.
				public void doThread() {
					updateTips("正在加载...", 0);
					BaseHomeworkContentManager manager = datacComponent.getHomeworkContentManager(homework.id);
					homework.content = manager.getDataFromLocal(null);
					if (homework.content == null || homework.content.submitTime != homework.submitTime) {
						homework.content = manager.getDataFromServer(null);
					}
					if (homework.content != null) {
						homework.content = datacComponent.getCacheManager(homework.id).getCache(homework.content);
						homework.answer = null;
					}
					sendMessage(homework.content == null ? 0 : 1);
				}
			};
		}
		contentCallback.run();
	}

}
