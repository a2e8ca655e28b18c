package config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The files of a course; downloaded ones live in the course's cache folder under their id.
 */
public class FileSystem {
	public String cachePath;
	public List<FSFile> files = new ArrayList<FSFile>();

	public FileSystem(String cachePath) {
		this.cachePath = cachePath;
	}

	public FSFile getById(String id) {
		for (FSFile f : files)
			if (f.id.equals(id))
				return f;
		return null;
	}

	public FSFile getByPath(String path) {
		for (FSFile f : files)
			if (f.path.equals(path) || new File(cachePath, f.id).getPath().equals(path))
				return f;
		return null;
	}

	public boolean isDownloaded(FSFile f) {
		File file = new File(cachePath, f.id);
		return file.exists() && file.length() == f.length;
	}

	/** The files of these ids that are not complete in the cache folder. */
	public List<FSFile> getNeedDownloadFsFilesByIds(List<String> ids) {
		List<FSFile> result = new ArrayList<FSFile>();
		if (ids != null)
			for (String id : ids) {
				FSFile f = getById(id);
				if (f != null && !isDownloaded(f))
					result.add(f);
			}
		return result;
	}
}
