/*
 * Text page that fetches help content from the helper server on a worker thread. Back on the UI
 * thread it shows the first row's title and content, or a no-data notice.
 */
package elearning.view.page;

import android.os.Bundle;

import elearning.CustomActivity;
import elearning.entity.JsonListManager;
import elearning.util.thread.ThreadProvider;
import elearning.util.thread.WorkerTask;

import ufs.conn.UFSUrlHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 课程助手帮助（507）：助手服务器上的帮助内容
 */
public class HelperPage extends TextPage {

	public HelperPage(CustomActivity customActivity) {
		// The page starts with empty text; the text is filled in when the request returns.
		super(customActivity, "帮助", "");
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				Bundle params = new Bundle();
				params.putString("Type", "help");
				final List<JSONObject> list = new JsonListManager(customActivity, UFSUrlHelper.helper("GetContent")).getDataFromServer(params);
				ThreadProvider.getInstance().runOnUI(new Runnable() {
					@Override
					public void run() {
						// A null list from a failed request and an empty list both show the
						// no-data text; when several rows come back only the first is used.
						if (list == null || list.isEmpty()) {
							setText("暂无数据");
						} else {
							setText(list.get(0).optString("Title") + "\n\n" + list.get(0).optString("Content"));
						}
					}
				});
			}
		});
	}
}
