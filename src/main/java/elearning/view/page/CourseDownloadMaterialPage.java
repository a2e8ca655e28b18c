package elearning.view.page;

import android.os.Handler;
import android.os.Looper;

import elearning.CustomActivity;
import elearning.constants.PagesUrl;
import elearning.util.thread.ThreadProvider;
import elearning.util.thread.WorkerTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
		return PagesUrl.ufs("Course/GetMaterials");
	}

	@Override
	protected String getItemInfo(JSONObject item) {
		return getFile(customActivity, item).exists() ? "已下载" : "未下载";
	}

	@Override
	protected void onListItemClick(int location) {
		fetch(this, mSourceList.get(location));
	}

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
		final String url = item.optString("Url");
		final Handler uiHandler = new Handler(Looper.getMainLooper());
		page.showLoadingView("正在下载...");
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				final boolean ok = download(url, file);
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						page.hideLoadingView();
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
		if (!DownloadMaterialPage.open(page.customActivity, file)) {
			page.showTips("没有可打开该文件的应用");
		}
	}

	static boolean download(String url, File file) {
		File temp = new File(file.getPath() + ".tmp");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != 200) {
				return false;
			}
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(temp);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return temp.renameTo(file);
		} catch (Exception e) {
			temp.delete();
			return false;
		}
	}
}
