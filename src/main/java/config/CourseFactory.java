/*
 * Keeps one process-wide factory that gets the user's course list and each course's configuration
 * through two AbstractManager subclasses. Each subclass posts a JSON request with the session key
 * and parses the Data part of the reply, under a cache name given to super. loadCourse parses a
 * configuration into the given Course and keeps it by course id in loaded. changedMountState
 * records the card state and empties that map, so the next loadCourse reads again.
 */
package config;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import elearning.App;
import elearning.config.AppBuildConfig;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseInfo;
import elearning.entity.AbstractManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The logged-in user's courses (from the UFS server, kept per user) and each course's
 * configuration; follows the storage card's mount state.
 */
public class CourseFactory {
	private static CourseFactory instance;
	private Context context;
	private String mountState = Intent.ACTION_MEDIA_MOUNTED;
	private Map<String, Course> loaded = new HashMap<String, Course>();

	private CourseFactory(Context context) {
		// The application context is kept, so the long-lived singleton does not hold on to an
		// activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized CourseFactory getInstance(Context context) {
		// Only the context of the first call is used; later callers' contexts are ignored.
		if (instance == null)
			instance = new CourseFactory(context);
		return instance;
	}

	public static synchronized void destory() {
		// The next getInstance then builds a new factory with an empty loaded map and the default
		// mounted state.
		instance = null;
	}

	public static String getCourseListUrl() {
		return AppBuildConfig.URL_UFS + "/Course/GetMyCourses";
	}

	public static String getCourseConfigUrl() {
		return AppBuildConfig.URL_UFS + "/Course/GetCourseConfig";
	}

	/** The card was mounted, shared or removed: loaded configurations are read again. */
	public synchronized void changedMountState(String action, String path) {
		mountState = action;
		loaded.clear();
	}

	public boolean isMounted() {
		// Only ACTION_MEDIA_MOUNTED counts. The field starts at that value, so the card is treated
		// as mounted until a different action is recorded.
		return Intent.ACTION_MEDIA_MOUNTED.equals(mountState);
	}

	/** Server first, the user's saved list when offline; null when neither has it. */
	public List<Course> getCourses() {
		return new CourseListManager(context).getDataServerPriority(null);
	}

	/** The course with its configuration (resources, files, patches); null when it can't be loaded. */
	public synchronized Course loadCourse(Course course) {
		// A hit returns the kept Course, which may be a different object from the argument when
		// the two share an id.
		Course c = loaded.get(course.id);
		if (c != null)
			return c;
		JSONObject config = new CourseConfigManager(context, course.id).getDataServerPriority(null);
		// Nothing is stored on null, so a later call tries again.
		if (config == null)
			return null;
		// The argument itself is filled in and kept, so the caller's own reference gets the
		// configuration.
		course.parseConfig(config);
		loaded.put(course.id, course);
		return course;
	}

	static List<BasicNameValuePair> params(String courseId) {
		List<BasicNameValuePair> p = new ArrayList<BasicNameValuePair>();
		// Every request carries the current user's UFS session key, so App.user must be set first.
		p.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
		// The course-list request passes null and so sends only the session key.
		if (courseId != null)
			p.add(new BasicNameValuePair("CourseId", courseId));
		return p;
	}

	static class CourseListManager extends AbstractManager<List<Course>> {
		CourseListManager(Context context) {
			super(context, "CourseList");
		}

		protected String getResponseString(Bundle bundle) {
			ResponseInfo info = CSInteraction.getInstance().post(getCourseListUrl(),
					new CSParams(CSParams.ParamType.JSON, params(null)));
			// A failed response yields null rather than the error body.
			return info.isResponseOK() ? info.responseString : null;
		}

		protected List<Course> parse(String data) {
			try {
				// Expects {"Data":[{"CourseId","Name"}]}. A missing CourseId throws in getString,
				// and the catch below turns the whole list into null; a missing Name gives an
				// empty title.
				JSONArray array = new JSONObject(data).getJSONArray("Data");
				List<Course> list = new ArrayList<Course>();
				for (int i = 0; i < array.length(); i++) {
					Course c = new Course();
					c.id = array.getJSONObject(i).getString("CourseId");
					c.title = array.getJSONObject(i).optString("Name");
					list.add(c);
				}
				return list;
			} catch (Exception e) {
				return null;
			}
		}
	}

	static class CourseConfigManager extends AbstractManager<JSONObject> {
		private String courseId;

		CourseConfigManager(Context context, String courseId) {
			// The cache name includes the course id, so each course's configuration is kept apart,
			// for example CourseConfig_42.
			super(context, "CourseConfig_" + courseId);
			this.courseId = courseId;
		}

		protected String getResponseString(Bundle bundle) {
			ResponseInfo info = CSInteraction.getInstance().post(getCourseConfigUrl(),
					new CSParams(CSParams.ParamType.JSON, params(courseId)));
			return info.isResponseOK() ? info.responseString : null;
		}

		protected JSONObject parse(String data) {
			try {
				// Only the Data object is returned; Course.parseConfig reads Version, BaseUrl,
				// Resources, Files and Patchs from it.
				return new JSONObject(data).getJSONObject("Data");
			} catch (Exception e) {
				return null;
			}
		}
	}
}
