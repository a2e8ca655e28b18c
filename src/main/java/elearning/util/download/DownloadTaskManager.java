/*
 * Singleton factory for DownloadTask, holding a static map from url to expected size that
 * DownloadTask.isDownloaded checks.
 */
package elearning.util.download;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds download tasks and remembers the expected size of each url.
 */
public class DownloadTaskManager {
	private static DownloadTaskManager instance;
	/**
	 * Once a url has an entry, isDownloaded rejects a file of any other length; a url with no
	 * entry needs only a non-empty file.
	 */
	static Map<String, Long> sizes = new HashMap<String, Long>();

	public static synchronized DownloadTaskManager getInstance(Context context) {
		if (instance == null)
			instance = new DownloadTaskManager();
		return instance;
	}

	public void saveInMemory(String url, long length) {
		sizes.put(url, length);
	}

	public DownloadTask init(String url, String path) {
		// The single-file form uses the url as the key and passes no archiver.
		return new DownloadTask(url, new String[] { url }, new String[] { path }, null);
	}

	public DownloadTask init(String key, String[] urls, String[] paths, LocalFileArchiver archiver) {
		return new DownloadTask(key, urls, paths, archiver);
	}
}
