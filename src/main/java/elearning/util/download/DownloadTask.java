package elearning.util.download;

import java.io.File;

/**
 * Files to fetch: urls[i] is saved to paths[i]; url/path are the first pair.
 */
public class DownloadTask {
	public String url;
	public String path;
	public String[] urls;
	public String[] paths;

	public DownloadTask(String key, String[] urls, String[] paths, LocalFileArchiver archiver) {
		this.urls = urls;
		this.paths = paths;
		url = urls[0];
		path = paths[0];
	}

	/** Every file is there with the size announced through DownloadTaskManager.saveInMemory (if any). */
	public boolean isDownloaded() {
		for (int i = 0; i < paths.length; i++) {
			File f = new File(paths[i]);
			Long len = DownloadTaskManager.sizes.get(urls[i]);
			if (!f.exists() || f.length() == 0 || (len != null && len != f.length()))
				return false;
		}
		return true;
	}
}
