/*
 * Holds one course as the server lists it and, after parseConfig, its configuration parsed from
 * JSON: a resource tree, a file table tied to the course's cache folder, and patches. The
 * resources and fileSystem fields start null, so getResourceByCategory finds nothing until
 * parseConfig has run. Inside parseConfig, localize runs after the file table is filled, so
 * contents that name a course file are rewritten to cache-folder paths.
 */
package config;

import elearning.entity.patch.Patch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One of the user's courses: the list entry (id, title) and, once loaded, its configuration:
 * resource tree, files, patches.
 */
public class Course {
	public String id;
	public String title;
	public String version;
	public String baseUrl;
	public Resource[] resources;
	public FileSystem fileSystem;
	public List<Patch> patchs = new ArrayList<Patch>();

	public String getCachePath() {
		// The cache folder is keyed by id alone, so id must be set before parseConfig builds the
		// FileSystem; for example, id "42" gives BASE_PATH_ON_SDCARD + "/courses/42".
		return ResourceFactory.BASE_PATH_ON_SDCARD + "/courses/" + id;
	}

	/** Depth-first: the first resource whose Category param is this category. */
	public Resource getResourceByCategory(String category) {
		return find(resources, category);
	}

	private static Resource find(Resource[] rs, String category) {
		if (rs == null)
			return null;
		for (Resource r : rs) {
			// A parent is tested before its children. A missing param is null and never equals the
			// category, but category itself must not be null.
			if (category.equals(r.getParam("Category")))
				return r;
			Resource c = find(r.resources, category);
			if (c != null)
				return c;
		}
		return null;
	}

	public static boolean hasDownloaded(Resource[] resources) {
		// A null array and an empty array both count as not downloaded.
		return resources != null && resources.length != 0;
	}

	/** Contents naming a course file point at its place in the cache folder. */
	private void localize(Resource[] rs) {
		if (rs == null)
			return;
		for (Resource r : rs) {
			FSFile f = r.content == null ? null : fileSystem.getByPath(r.content);
			if (f != null)
				r.content = new java.io.File(getCachePath(), f.id).getPath();
			localize(r.resources);
		}
	}

	/** Fills the configuration from {"Version","BaseUrl","Resources":[..],"Files":[..],"Patchs":[..]}. */
	public void parseConfig(JSONObject json) {
		version = json.optString("Version", "1");
		baseUrl = json.optString("BaseUrl", null);
		resources = Resource.parseArray(json.optJSONArray("Resources"));
		fileSystem = new FileSystem(getCachePath());
		JSONArray files = json.optJSONArray("Files");
		for (int i = 0; files != null && i < files.length(); i++) {
			JSONObject f = files.optJSONObject(i);
			FSFile fs = new FSFile();
			fs.id = f.optString("Id");
			fs.path = f.optString("Path");
			fs.length = f.optLong("Length");
			fs.offset = f.optLong("Offset", 0);
			fileSystem.files.add(fs);
		}
		// This must follow the Files loop, because getByPath looks only at files already added;
		// run earlier, it would leave every content as it was.
		localize(resources);
		// The list is replaced rather than appended to, so parsing again does not double the
		// patches.
		patchs = new ArrayList<Patch>();
		JSONArray ps = json.optJSONArray("Patchs");
		for (int i = 0; ps != null && i < ps.length(); i++) {
			JSONObject p = ps.optJSONObject(i);
			Patch patch = new Patch();
			patch.contentId = p.optString("ContentId");
			patch.newContentId = p.optString("NewContentId");
			patch.requiredStudyDuration = p.optLong("RequiredStudyDuration");
			patchs.add(patch);
		}
	}
}
