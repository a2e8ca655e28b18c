package elearning;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.feifanuniv.elearningmain.R;

import elearning.config.AppBuildConfig;
import elearning.entity.UserManager;
import elearning.util.cache.GlobalCache;
import elearning.view.Page;
import elearning.view.page.component.ImgTextBtn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J5: tabs of the config, page stack, title bar, Back, double-Back exit, logout, update check. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowSandboxAuthority.class, ShadowTabGroup.class })
public class MainTest {
	private StubServer server;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		Context app = RuntimeEnvironment.getApplication();
		new AppBuildConfig(app);
		App.setSchoolType(App.SchoolType.XNCJ);
		App.setUser(app, new UserManager(app).getFromNetwork("xncj2014001", "xncj001"));
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private CustomActivity tab() {
		return (CustomActivity) main.getCurrentActivity();
	}

	private String title() {
		return ((TextView) main.findViewById(R.id.center_element)).getText().toString();
	}

	private boolean back() {
		boolean consumed = main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		return consumed;
	}

	static View find(View v, String text) {
		if (v instanceof ImgTextBtn && v.isShown()) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (g.getChildAt(i) instanceof TextView && text.equals(((TextView) g.getChildAt(i)).getText().toString())) {
					return v;
				}
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private void click(String text) {
		find(tab().currentPage, text).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void tabsOpenTheirRootPagesAndBackWalksTheStack() {
		ViewGroup tabs = main.findViewById(R.id.tabItemContainer);
		assertEquals(4, tabs.getChildCount());
		assertTrue(tab() instanceof MyCourseActivity);
		assertSame(tab().currentPage, tab().getPageFromMap(101));

		tabs.getChildAt(3).performClick();
		ShadowLooper.idleMainLooper();
		CustomActivity more = tab();
		assertTrue(more instanceof MoreActivity);
		Page root = more.currentPage;
		assertEquals("更多", title());

		// drill-down in the menu hides the tabs; Back climbs back
		click("学习助手");
		assertEquals("学习助手", title());
		assertNotNull(find(root, "教学资源"));
		assertEquals(View.GONE, tabs.getVisibility());
		assertTrue(back());
		assertEquals("更多", title());
		assertEquals(View.VISIBLE, tabs.getVisibility());
		assertSame(root, more.currentPage);

		// a page on the stack: its title; left button and Back return
		click("关于");
		Page about = more.currentPage;
		assertNotSame(root, about);
		assertEquals(1, more.pageHistory.size());
		assertEquals(about.titleBarStyle.centerElementBody, title());
		main.findViewById(R.id.back_container).performClick();
		ShadowLooper.idleMainLooper();
		assertSame(root, more.currentPage);
		assertEquals("更多", title());
		click("关于");
		assertTrue(back());
		assertSame(root, more.currentPage);
		assertTrue(more.pageHistory.isEmpty());

		// root: first Back warns, the second exits
		back();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back();
		assertTrue(main.isFinishing());
	}

	@Test
	public void logoutClearsUserAndReturnsToLogin() {
		main.loginout();
		assertNull(App.user);
		assertNull(GlobalCache.getString("APP_USER", null));
		assertEquals(LoginActivity.class.getName(),
				shadowOf((android.app.Activity) main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void updateCheckAsksOnlyWhenANewerVersionExists() throws Exception {
		String url = "collection.campus-portal.example:8080/Version/GetNewest";
		LoginTest.waitFor(() -> server.requests.contains(url));
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowAlertDialog.getLatestDialog());

		server.rows("app_versions").get(0).put("Version", "2.0");
		Robolectric.buildActivity(MainActivity.class).setup();
		LoginTest.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("发现新版本 2.0，是否更新？", shadowOf(dialog).getMessage().toString());
	}
}
