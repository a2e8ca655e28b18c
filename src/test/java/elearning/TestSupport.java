package elearning;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import config.Course;
import elearning.config.AppBuildConfig;
import elearning.entity.UserManager;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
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

	/** bounded wait (15 s) for background work, running the main looper meanwhile */
	static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}
}
