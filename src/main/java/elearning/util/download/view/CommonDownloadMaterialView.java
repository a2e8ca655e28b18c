/*
 * A list row showing a material's title, an optional time and its download state from the shared
 * material queue. A tap opens a downloaded file in the document viewer, stops a running or waiting
 * download, or else queues the download. The state text is refreshed after each tap and again when
 * the download finishes.
 */
package elearning.util.download.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.util.GotoCommand;
import elearning.util.download.DownloadTask;
import elearning.util.download.DownloadUtil;
import elearning.util.thread.ThreadProvider;
import elearning.view.Page;

import java.io.File;

/**
 * A material row: title, time and state; a tap downloads the task's file, a tap on a downloaded
 * one opens it in the document viewer.
 */
public class CommonDownloadMaterialView extends LinearLayout {
	/**
	 * Every material row uses this queue key, so all material downloads share one queue and one
	 * worker.
	 */
	public static final String DOWNLOAD_KEY = "MATERIAL_DOWNLOAD_KEY";
	protected Context context;
	protected Page page;
	protected DownloadTask downloadTask;
	protected TextView stateView;

	public CommonDownloadMaterialView(Page page, String title, String time, DownloadTask downloadTask) {
		// Rows built this way respond to taps.
		this(page, title, time, downloadTask, true);
	}

	public CommonDownloadMaterialView(Page page, String title, String time, DownloadTask downloadTask, boolean needClickAction) {
		super(page.customActivity);
		this.context = page.customActivity;
		this.page = page;
		this.downloadTask = downloadTask;
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(30, 20, 30, 20);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(16);
		texts.addView(titleView);
		if (time != null) {
			TextView timeView = new TextView(context);
			timeView.setText(time);
			texts.addView(timeView);
		}
		// Weight 1 with zero width lets the texts fill the row and keeps the state at the right
		// edge.
		addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		stateView = new TextView(context);
		stateView.setTextColor(Color.GRAY);
		addView(stateView);
		updateState();
		if (needClickAction)
			setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					onItemClick();
				}
			});
	}

	protected void updateState() {
		DownloadUtil d = DownloadUtil.getInstance(DOWNLOAD_KEY);
		// Checked in this order: downloading, then waiting, then a complete file on disk, then not
		// downloaded.
		stateView.setText(d.isDownloading(downloadTask) ? "下载中" : d.isWaitingForDownload(downloadTask) ? "等待下载"
				: downloadTask.isDownloaded() ? "已下载" : "未下载");
	}

	protected void onItemClick() {
		DownloadUtil d = DownloadUtil.getInstance(DOWNLOAD_KEY);
		if (downloadTask.isDownloaded()) {
			open();
		} else if (d.isDownloading(downloadTask) || d.isWaitingForDownload(downloadTask)) {
			d.stopDownload(downloadTask);
			page.showTips("已停止下载");
		} else {
			// onFinished comes on the worker thread, so the view work is posted to the UI thread.
			d.download(downloadTask, new DownloadUtil.DownloadListener() {
				public void onProgress(DownloadTask task, int percent) {
				}

				public void onFinished(DownloadTask task, final boolean success) {
					ThreadProvider.getInstance().runOnUI(new Runnable() {
						public void run() {
							updateState();
							if (success)
								open();
							else
								page.showTips("下载失败");
						}
					});
				}
			});
		}
		// Refreshes right away so the row shows waiting or downloading, or no longer does after a
		// stop.
		updateState();
	}

	/** Opens the downloaded file in the app's document viewer. */
	public void open() {
		// The file can be gone between the state check and the tap, so its presence is checked
		// again before the viewer opens.
		if (!new File(downloadTask.path).exists()) {
			page.showTips("文件不存在");
			return;
		}
		// Opens the first file of the task only.
		GotoCommand.gotoPdfActivity(context, downloadTask.path);
	}
}
