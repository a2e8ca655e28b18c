package config;

import android.os.Environment;

import elearning.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where course material lives on the storage card, and access to the current course's files.
 */
public class ResourceFactory {
	public static String BASE_PATH_ON_SDCARD = Environment.getExternalStorageDirectory() + "/elearning";

	/** The current course's file of this path (relative to the course's baseUrl), or null. */
	public static FSFile getFSFile(String path) {
		if (App.currentCourse == null || App.currentCourse.fileSystem == null)
			return null;
		return App.currentCourse.fileSystem.getByPath(path);
	}

	/**
	 * Where a resource's content is: URLs and absolute paths as they are, a course file in the
	 * current course's cache folder.
	 */
	public static String resolvePath(String content) {
		if (content == null || content.startsWith("http://") || content.startsWith("/") || App.currentCourse == null)
			return content;
		FSFile f = getFSFile(content);
		return new File(App.currentCourse.getCachePath(), f != null ? f.id : content).getPath();
	}

	/** A URL, or a path of an existing non-empty file. */
	public static boolean exists(String path) {
		return path != null && (path.startsWith("http://") || new File(path).length() > 0);
	}

	/** Copies a local file; from may be a path or a file: URI. */
	public static void copyFile(String from, String to) throws Exception {
		File src = new File(from.startsWith("file://") ? from.substring(7) : from);
		if (!src.exists())
			return;
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(to);
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
		in.close();
		out.close();
	}
}
