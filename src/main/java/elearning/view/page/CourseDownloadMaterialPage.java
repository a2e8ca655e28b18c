/*
 * Lists the current course's materials and marks each row by whether its file already exists in
 * the download directory. A tap opens an existing file at once. Otherwise fetch downloads the file
 * from the row's Url and, back on the UI thread, redraws the rows and then opens the file or shows
 * a failure tip.
 */
package elearning.view.page;

import elearning.CustomActivity;
import elearning.util.download.DownloadTask;
import elearning.util.download.DownloadUtil;
import elearning.util.download.view.CommonDownloadMaterialView;
import elearning.util.thread.ThreadProvider;

import ufs.conn.UFSUrlHelper;

import java.io.File;

import org.json.JSONObject;

/**
 * 课程资料下载（160）：当前课程的资料，点击下载（已下载的直接）并打开
 */
public class CourseDownloadMaterialPage extends CourseListPage {
	public CourseDownloadMaterialPage(CustomActivity customActivity) {
		super(customActivity);
	}

	@Override
	protected void initTitle() {
		title = "资料下载";
	}

	@Override
	protected String getUrl() {
		return UFSUrlHelper.ufs("Course/GetMaterials");
	}

	@Override
	protected String getItemInfo(JSONObject item) {
		// The mark is read from disk each time it is asked for, so it changes as soon as the file
		// appears.
		return getFile(customActivity, item).exists() ? "已下载" : "未下载";
	}

	@Override
	protected void onListItemClick(int location) {
		fetch(this, mSourceList.get(location));
	}

	/**
	 * The name is the row's FileName inside DownloadMaterialPage's directory, so the existence
	 * check and the download target agree on the path.
	 */
	static File getFile(CustomActivity activity, JSONObject item) {
		return new File(DownloadMaterialPage.getDir(activity), item.optString("FileName"));
	}

	/** Opens the row's file, downloading it (from Url, as FileName) first when needed. */
	static void fetch(final ServerListPage page, JSONObject item) {
		final File file = getFile(page.customActivity, item);
		if (file.exists()) {
			open(page, file);
			return;
		}
		page.showLoadingView("正在下载...");
		DownloadTask task = new DownloadTask(file.getName(), new String[] { item.optString("Url") },
				new String[] { file.getPath() }, null);
		DownloadUtil.getInstance(CommonDownloadMaterialView.DOWNLOAD_KEY).download(task, new DownloadUtil.DownloadListener() {
			public void onProgress(DownloadTask task, int percent) {
			}

			public void onFinished(DownloadTask task, final boolean ok) {
				ThreadProvider.getInstance().runOnUI(new Runnable() {
					@Override
					public void run() {
						page.hideLoadingView();
						// Redrawing the rows lets the finished download show as downloaded.
						page.notifyDataSetChanged();
						if (ok) {
							open(page, file);
						} else {
							page.showTips("下载失败");
						}
					}
				});
			}
		});
	}

	private static void open(ServerListPage page, File file) {
		// A false result means no app could open the file.
		if (!DownloadMaterialPage.open(page.customActivity, file)) {
			page.showTips("没有可打开该文件的应用");
		}
	}
}
