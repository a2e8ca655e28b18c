package elearning.util.download;

import java.io.File;

/**
 * Moves a finished download from its temporary file to its place in the cache folder.
 */
public class LocalFileArchiver {
	private static final LocalFileArchiver instance = new LocalFileArchiver();

	public static LocalFileArchiver getInstance(String folder) {
		return instance;
	}

	public boolean archive(File tmp, String path) {
		File dest = new File(path);
		dest.getParentFile().mkdirs();
		dest.delete();
		return tmp.renameTo(dest);
	}
}
