/*
 * Drives MainActivity under Robolectric after a login against the local StubServer. setUp builds
 * the activity, and each test then acts through key events, view clicks or broadcasts and checks
 * the current tab activity, its page stack and the title bar. The helpers idle the main looper
 * after each action so that posted main-thread work runs before the assertions. Server replies are
 * awaited with waitFor. The class config installs ShadowTabGroup, which tab() depends on to get
 * the tab that is actually shown.
 */
package elearning;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.feifanuniv.elearningmain.R;

import elearning.entity.SettingManager;
import elearning.util.download.DownloadTask;
import elearning.util.download.DownloadUtil;
import elearning.view.Page;
import elearning.view.page.component.ImgTextBtn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import ufs.page.news.NewsSearchPage;

/** Tabs of the config, page stack, title bar, Back, double-Back exit, update check. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowSandboxAuthority.class, ShadowTabGroup.class })
public class MainTest extends TestSupport {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// The login has to happen before the activity is built so that MainActivity starts with a
		// user. TestSupport.login derives the password from the id's first four letters, giving
		// "xncj001".
		login(App.SchoolType.XNCJ, "xncj2014001");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private CustomActivity tab() {
		// This gets its answer from ShadowTabGroup, which asks the LocalActivityManager for the
		// tab it shows.
		return (CustomActivity) main.getCurrentActivity();
	}

	private boolean back() {
		// Calling onKeyDown directly returns whether MainActivity consumed Back. The idle that
		// follows lets posted page changes and toasts happen.
		boolean consumed = main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		return consumed;
	}

	private String title() {
		return text(main, R.id.center_element);
	}

	private void click(String text) {
		// Only the current page of the current tab is searched, so a label that sits on another
		// page is not matched. find needs the text to be a whole line of the button's texts.
		find(tab().currentPage, ImgTextBtn.class, text).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void tabsOpenTheirRootPagesAndBackWalksTheStack() {
		ViewGroup tabs = main.findViewById(R.id.tabItemContainer);
		// The logged-in school gets four tabs. The first one shown is MyCourseActivity, and its
		// current page is the one registered under 101.
		assertEquals(4, tabs.getChildCount());
		assertTrue(tab() instanceof MyCourseActivity);
		assertSame(tab().currentPage, tab().getPageFromMap(101));

		// Index 3 is the fourth tab, which here is MoreActivity.
		tabs.getChildAt(3).performClick();
		ShadowLooper.idleMainLooper();
		CustomActivity more = tab();
		assertTrue(more instanceof MoreActivity);
		Page root = more.currentPage;
		assertEquals("更多", title());

		// drill-down in the menu hides the tabs; Back climbs back
		click("学习助手");
		assertEquals("学习助手", title());
		// The submenu opens inside the root page instead of pushing a page. Its entries are found
		// under root, and currentPage is still root after Back.
		assertNotNull(find(root, ImgTextBtn.class, "教学资源"));
		assertEquals(View.GONE, tabs.getVisibility());
		assertTrue(back());
		assertEquals("更多", title());
		assertEquals(View.VISIBLE, tabs.getVisibility());
		assertSame(root, more.currentPage);

		// a page on the stack: its title; left button and Back return
		click("关于");
		Page about = more.currentPage;
		assertNotSame(root, about);
		// Opening 关于 pushes a real page, so the history holds exactly the root.
		assertEquals(1, more.pageHistory.size());
		assertEquals(about.titleBarStyle.centerElementBody, title());
		// For a pushed page, the title bar's back_container acts like Back.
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
		// On the root with an empty history, the first Back only shows this toast; the activity
		// stays open until a second Back follows.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back();
		assertTrue(main.isFinishing());
	}

	@Test
	public void updateCheckAsksOnlyWhenANewerVersionExists() throws Exception {
		// This is the key in the form StubServer records it: host, port and path, with no scheme.
		String url = "collection.campus-portal.example:8080/Version/GetNewest";
		waitFor(() -> server.requests.contains(url));
		// waitFor cannot wait for something not to happen, so the sleep gives the version reply
		// time to arrive and be handled before checking that no dialog came up.
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowAlertDialog.getLatestDialog()); // the server's 0.9 is older than 1.0

		// rows() returns the table's live objects, so this edit is what the next version request
		// answers. A fresh MainActivity is built so that the check runs again.
		server.rows("app_versions").get(0).put("Version", "1.10");
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("发现新版本 1.10，是否更新？", shadowOf(dialog).getMessage().toString());
	}

	/** The title bar's right button and search field go to the current page (the news search). */
	@Test
	public void titleBarEventsReachTheCurrentPage() throws Exception {
		((ViewGroup) main.findViewById(R.id.tabItemContainer)).getChildAt(3).performClick();
		ShadowLooper.idleMainLooper();
		// Inside the More tab, 新闻资讯 opens the news list, and right_img on that page opens
		// NewsSearchPage.
		click("新闻资讯");
		main.findViewById(R.id.right_img).performClick();
		NewsSearchPage search = (NewsSearchPage) tab().currentPage;
		((EditText) main.findViewById(R.id.search_bar)).setText("期末");
		assertEquals("期末", search.keyword);
		// A second right_img press submits the search. In the server data exactly one news row
		// matches 期末.
		main.findViewById(R.id.right_img).performClick();
		waitFor(() -> rows(search).size() == 1);
	}

	/** Losing wifi with wifi-only downloads set stops the queued downloads; on wifi they go on. */
	@Test
	public void networkChangeStopsDownloadsOnlyOffWifi() throws Exception {
		// The active network set on the ConnectivityManager shadow is what the connectivity
		// broadcast below is checked against.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		assertTrue(SettingManager.getIntance(app).isDownloadFileOnlyWifi());
		DownloadUtil queue = DownloadUtil.getInstance("test");
		synchronized (queue) { // holds the worker: the task stays queued
			queue.download(new DownloadTask("t", new String[] { "http://x.example/a" }, new String[] { "/tmp/a" }, null), null);
			// WIFI comes first: the task is still queued, so the indicator must stay. MOBILE
			// follows with wifi-only on, which must stop the queue and clear the indicator. In the
			// other order, wifi would be checked against a queue that was already stopped.
			for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
				shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
						true, NetworkInfo.State.CONNECTED));
				// The broadcast is delivered to the app's receivers when the looper is idled.
				main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
				ShadowLooper.idleMainLooper();
				assertEquals(type == ConnectivityManager.TYPE_WIFI, DownloadUtil.hasDownloadIndicator());
			}
		}
	}

	@Test
	public void exitDialogFinishes() {
		// ShadowAlertDialog keeps the latest dialog shown, which here is the exit prompt.
		main.showCloseDialog();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("要退出吗？", shadowOf(dialog).getMessage().toString());
		// The positive button must finish MainActivity, which the idle lets happen.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
	}
}
