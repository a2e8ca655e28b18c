package elearning;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.feifanuniv.elearningmain.R;

import config.Course;
import elearning.config.AppBuildConfig;
import elearning.config.AppConfig;
import elearning.entity.UserManager;
import elearning.util.cache.UserReqCache;
import elearning.view.LaunchingControler;
import elearning.view.page.CoursePage;
import elearning.view.page.component.ImgTextBtn;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Test support shared by the tests against the server stand-in: server, build_config, login, course, bounded waits. */
public abstract class TestSupport {
	protected StubServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
		app = RuntimeEnvironment.getApplication();
		App.init(app); // as the launcher does
		new AppBuildConfig(app);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** logs in through the server as a user of that school (the data's password: first four letters + "001") */
	static void login(App.SchoolType type, String id) throws Exception {
		App.setSchoolType(type);
		Application app = RuntimeEnvironment.getApplication();
		App.setUser(app, new UserManager(app).getFromNetwork(id, id.substring(0, 4) + "001"));
	}

	static void setCourse(String id) {
		App.currentCourse = new Course();
		App.currentCourse.id = id;
	}

	/** MainActivity's course tab for an activated user, its course list read (the test runs with ShadowSandboxAuthority and ShadowTabGroup) */
	static MyCourseActivity courseTab() throws Exception {
		UserReqCache.putBoolean(LaunchingControler.PREFERENCES_APP, "isActivated", true);
		MyCourseActivity courses = (MyCourseActivity) Robolectric.buildActivity(MainActivity.class).setup().get().getCurrentActivity();
		ListView list = find(courses.currentPage, ListView.class, "");
		waitFor(() -> list.getAdapter() != null);
		return courses;
	}

	/** taps the first course of the list, then the entry of its menu */
	static void openMenu(MyCourseActivity courses, String entry) throws Exception {
		find(courses.currentPage, ListView.class, "").performItemClick(null, 0, 0);
		waitFor(() -> courses.currentPage instanceof CoursePage);
		find(courses.currentPage, ImgTextBtn.class, entry).performClick();
	}

	/** the first view of the type showing the line text (any view of the type for "") */
	static <T extends View> T find(View root, Class<T> type, String text) {
		if (type.isInstance(root) && ("\n" + texts(root)).contains(text.isEmpty() ? "" : "\n" + text + "\n"))
			return type.cast(root);
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type, text);
			if (found != null)
				return found;
		}
		return null;
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** the texts the view shows, a line each */
	static String texts(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText() + "\n";
		StringBuilder text = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			text.append(texts(((ViewGroup) view).getChildAt(i)));
		return text.toString();
	}

	/** bounded wait (15 s) for background work, running the main looper meanwhile */
	static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	interface Body {
		void run() throws Exception;
	}

	/** runs body with this config.xml in place of the build's, then loads the build's again */
	void withConfig(String xml, Body body) throws Exception {
		AppConfig.setConfigXmlInputStreamGetter(c -> new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		try {
			AppConfig.load(app);
			body.run();
		} finally {
			AppConfig.setConfigXmlInputStreamGetter(null);
			AppConfig.load(app);
		}
	}

	/** the server rows a list page shows, read through its list view */
	static List<JSONObject> rows(View page) {
		ListView list = page.findViewById(R.id.basic_listview);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof JSONObject) rows.add((JSONObject) list.getAdapter().getItem(i));
		}
		return rows;
	}
}
