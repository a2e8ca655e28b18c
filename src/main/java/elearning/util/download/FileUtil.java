package elearning.util.download;

import java.io.File;
import java.io.IOException;

public class FileUtil {
	/** Creates the file and its missing parent folders. */
	public static void createNewFile(String path) throws IOException {
		File f = new File(path);
		if (f.getParentFile() != null)
			f.getParentFile().mkdirs();
		f.createNewFile();
	}

	/** Deletes a file or a folder with everything in it. */
	public static void deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File c : children)
				deleteFile(c);
		file.delete();
	}
}
