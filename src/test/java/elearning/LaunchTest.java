/*
 * Tests the launcher screen: it plays the splash, then finishes and opens either Login or, for a
 * stored and activated user, Main. Before each test reset() clears the static user and school type
 * and initialises App with this test's application, as a fresh process would. next() makes the
 * activity visible and advances the main looper by the splash duration, then returns the class
 * name of the activity the launcher started.
 */
package elearning;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.feifanuniv.elearningmain.R;

import elearning.entity.User;
import elearning.util.cache.GlobalCache;
import elearning.util.cache.UserReqCache;
import elearning.view.LaunchingControler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The launcher shows the splash, then opens Login or, for a saved activated user, Main. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void reset() {
		// These statics outlive a single test, so a user left by an earlier test would change the
		// launcher's choice.
		App.user = null;
		App.schoolType = null;
		App.initData(RuntimeEnvironment.getApplication()); // a new process: this test's application
	}

	private ActivityController<LaunchingActivity> start() {
		return Robolectric.buildActivity(LaunchingActivity.class).create().start().resume();
	}

	/** the activity the launcher opens once the splash has played */
	private String next(ActivityController<LaunchingActivity> c) {
		c.visible();
		// Advancing by exactly the animation duration is enough for the splash to end and the next
		// screen to start.
		ShadowLooper.idleMainLooper(LaunchingControler.AnimationDuration, TimeUnit.MILLISECONDS);
		assertTrue(c.get().isFinishing());
		return shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstStartShowsSplashAndOpensLogin() {
		ActivityController<LaunchingActivity> c = start();
		LaunchingActivity activity = c.get();
		// Nothing starts before the splash has played.
		assertNull(shadowOf(activity).peekNextStartedActivity());
		View splash = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertNotNull(splash.getBackground());
		assertNotNull(splash.getAnimation());
		// first run: the shortcut is pinned and the flag cleared
		ShortcutManager sm = activity.getSystemService(ShortcutManager.class);
		assertEquals("launcher", sm.getPinnedShortcuts().get(0).getId());
		// The first_enter flag reads false after the first start, so the shortcut is pinned only
		// on the first run.
		assertFalse(GlobalCache.getBoolean("first_enter", true));
		// a network change shows its state
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
		assertTrue(toast.getText().toString().startsWith("当前为"));

		assertEquals(LoginActivity.class.getName(), next(c));
	}

	@Test
	public void savedUserOpensMainOnlyWhenActivated() throws Exception {
		User user = new User("20140001", "123456", new JSONObject().put("Name", "张三").put("SessionKey", "S1"));
		// The user and school are written to storage through the setters, then the statics are
		// cleared to act as a restart.
		App.setUser(RuntimeEnvironment.getApplication(), user);
		App.setSchoolType(App.SchoolType.XNCJ);
		App.user = null; // a restart loses the static state
		App.schoolType = null;
		// A stored user alone is not enough: without the activation flag the launcher still opens
		// Login.
		assertEquals(LoginActivity.class.getName(),
				next(start()));

		// Once isActivated is set, the launcher opens Main and reloads the user and school type
		// from storage.
		UserReqCache.putBoolean(LaunchingControler.PREFERENCES_APP, "isActivated", true);
		App.user = null;
		App.schoolType = null;
		assertEquals(MainActivity.class.getName(),
				next(start()));
		assertEquals("张三", App.user.getName());
		assertEquals(App.SchoolType.XNCJ, App.schoolType);
	}
}
