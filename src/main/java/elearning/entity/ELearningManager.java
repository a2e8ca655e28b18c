package elearning.entity;

import config.Resource;
import config.ResourceFactory;

import elearning.App;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

/**
 * Storage root of the app's material, and resources kept as separate JSON files.
 */
public class ELearningManager {
	public static String BASE_PATH_ON_SDCARD = ResourceFactory.BASE_PATH_ON_SDCARD;

	/**
	 * Reads the resource described by the JSON file at referencePath (relative paths are inside
	 * the current course's cache folder). Null when the file is missing or unreadable.
	 */
	public static Resource loadResource(String referencePath) {
		try {
			File f = new File(referencePath);
			if (!f.isAbsolute() && App.currentCourse != null)
				f = new File(App.currentCourse.getCachePath(), referencePath);
			byte[] data = new byte[(int) f.length()];
			FileInputStream in = new FileInputStream(f);
			in.read(data);
			in.close();
			return Resource.parse(new JSONObject(new String(data, "UTF-8")));
		} catch (Exception e) {
			return null;
		}
	}
}
