package elearning.util.download;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the files of one cache folder: a finished download is moved from its temporary file to
 * its place in the folder.
 */
public class LocalFileArchiver {
	private static Map<String, LocalFileArchiver> instances = new HashMap<String, LocalFileArchiver>();
	public String folder;

	private LocalFileArchiver(String folder) {
		this.folder = folder;
	}

	public static synchronized LocalFileArchiver getInstance(String folder) {
		LocalFileArchiver a = instances.get(folder);
		if (a == null) {
			a = new LocalFileArchiver(folder);
			instances.put(folder, a);
		}
		return a;
	}

	public boolean archive(File tmp, String path) {
		File dest = new File(path);
		dest.getParentFile().mkdirs();
		dest.delete();
		return tmp.renameTo(dest);
	}
}
