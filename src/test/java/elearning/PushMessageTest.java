/*
 * Tests DataService's polling of the line message server, the notifications it posts, the
 * LineMessageDBUtil store, and how MainActivity routes a tapped notification or a push intent to
 * the notification tab's detail page. setUp clears App.user, the DataService line manager and
 * MainActivity.instance, because static state would otherwise carry over between tests. The flows
 * wait on the server's requests and tables, since fetching messages and marking them read run off
 * the main thread.
 */
package elearning;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.feifanuniv.elearningmain.R;

import elearning.db.push.LineMessageDBUtil;
import elearning.entity.LineMessage;
import elearning.entity.User;
import elearning.page.PushMessageDetailPage;
import elearning.page.PushMessagePage;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** DataService polls the line server, stores and notifies; the notification opens the detail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSandboxAuthority.class)
public class PushMessageTest extends TestSupport {
	private static final String POLL = "line.campus-portal.example:8080/Message/GetMessages";
	private NotificationManager nm;

	@Before
	public void setUp() throws Exception {
		nm = app.getSystemService(NotificationManager.class);
		App.user = null;
		DataService.setLineManager(null);
		MainActivity.instance = null;
	}

	@Test
	public void pollStoresAndNotifiesOnceAndNotificationOpensDetailMarkedRead() throws Exception {
		login(App.SchoolType.XNCJ, "xncj2014001");
		DataService service = Robolectric.buildService(DataService.class).create().get();
		// Creating the service starts a first poll on its own; the two messages in the data give
		// two notifications.
		waitFor(() -> shadowOf(nm).size() == 2);
		// A second poll run by hand must not notify again. The request count doubles while the
		// notification count stays at two, so messages already stored are skipped.
		service.new PollingTask().run();
		assertEquals(2, Collections.frequency(server.requests, POLL));
		assertEquals(2, shadowOf(nm).size());
		List<LineMessage> stored = new LineMessageDBUtil(app).list();
		// The store lists the newest id first.
		assertEquals(12, stored.get(0).id);
		assertEquals(11, stored.get(1).id);

		// Notifications are keyed by message id.
		Notification n = shadowOf(nm).getNotification(12);
		assertEquals("考试安排已发布", shadowOf(n).getContentTitle().toString());
		// The tap's intent is read from the PendingIntent and handed to a running MainActivity
		// with newIntent, as if the notification were tapped while the app is open.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.newIntent(tap);
		MainActivity main = controller.get();
		final CustomActivity tab = (CustomActivity) main.getLocalActivityManager().getActivity("" + MainActivity.FLAG_NOTIFICATION);
		waitFor(() -> tab.currentPage instanceof PushMessageDetailPage);
		// The notification tab must be selected, and its window must be the one the container
		// shows.
		assertTrue(main.tabItemContainer.findViewWithTag(MainActivity.FLAG_NOTIFICATION).isSelected());
		assertSame(tab.getWindow().getDecorView(), main.container.getChildAt(0));
		assertEquals("考试安排已发布", ((TextView) tab.currentPage.findViewById(R.id.news_detail_title)).getText().toString());
		// Opening the detail marks the opened message read on the server, in row 1, while the
		// other message in row 0 stays unread.
		waitFor(() -> "true".equals(server.rows("line_messages").get(1).optString("HasRead")));
		assertEquals("false", server.rows("line_messages").get(0).optString("HasRead"));

		tab.goBackPage();
		final ListView list = tab.currentPage.findViewById(R.id.basic_listview);
		assertTrue(tab.currentPage instanceof PushMessagePage);
		// Going back reloads the list with read states. Position 1 is the opened message and
		// position 2 the other one.
		waitFor(() -> list.getAdapter().getCount() == 4 && state(list, 1).equals("已读"));
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("考试安排已发布", ((TextView) first.findViewById(R.id.listview_item_1_text)).getText().toString());
		assertEquals("未读", state(list, 2));

		// Tapping position 2 opens the other message's detail. It is marked read in the local
		// store at once and on the server later.
		list.performItemClick(null, 2, 0);
		assertTrue(tab.currentPage instanceof PushMessageDetailPage);
		assertTrue(new LineMessageDBUtil(app).list().get(1).hasRead);
		waitFor(() -> "true".equals(server.rows("line_messages").get(0).optString("HasRead")));
	}

	/** A push that started MainActivity is shown once, not again on resume; one that finds no handler waits for the next. */
	@Test
	public void pushShownOnceAndKeptUntilAHandlerRegisters() throws Exception {
		login(App.SchoolType.XNCJ, "xncj2014001");
		Intent push = new Intent("elearning.PUSH_MESSAGE_DETAIL_RECEIVER").putExtra("id", 12).putExtra("title", "考试安排已发布");
		// Here the push is the intent MainActivity starts with, not one delivered through
		// newIntent.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, push).setup();
		MainActivity main = controller.get();
		final CustomActivity tab = (CustomActivity) main.getLocalActivityManager().getActivity("" + MainActivity.FLAG_NOTIFICATION);
		waitFor(() -> tab.currentPage instanceof PushMessageDetailPage);
		tab.goBackPage();
		// Pause and resume must not reopen the detail, since the push is used once.
		controller.pause().resume();
		ShadowLooper.idleMainLooper();
		assertTrue(tab.currentPage instanceof PushMessagePage);

		// Without a registered handler the push is kept. Destroying and reopening the tab creates
		// a new tab activity, which must pick up the kept push.
		main.unRegisterNtfHandler();
		controller.newIntent(push);
		// Three seconds of looper time let any delayed delivery run while no handler exists.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		main.getLocalActivityManager().destroyActivity("" + MainActivity.FLAG_NOTIFICATION, true);
		main.openActivity(MainActivity.FLAG_NOTIFICATION);
		CustomActivity next = (CustomActivity) main.getLocalActivityManager().getActivity("" + MainActivity.FLAG_NOTIFICATION);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(next.currentPage instanceof PushMessageDetailPage);
	}

	private static String state(ListView list, int position) {
		// R.id.type is the view holding the read-state label of the item at that position.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.type)).getText().toString();
	}

	@Test
	public void noUserOrOfflineStoresNothing() throws Exception {
		DataService service = Robolectric.buildService(DataService.class).create().get();
		// With no user set, the task returns before sending any request.
		service.new PollingTask().run();
		assertEquals(0, Collections.frequency(server.requests, POLL));

		// This sends the app's HTTP away from StubServer, so the poll fails. StubServer.stop in
		// the teardown puts back the values that were saved before start.
		System.setProperty("http.proxyPort", "9");
		App.user = new User("xncj2014001", "xncj001", new JSONObject());
		service.new PollingTask().run();
		assertEquals(0, shadowOf(nm).size());
		assertTrue(new LineMessageDBUtil(app).list().isEmpty());
	}

	@Test
	public void maintainServiceAlarmRestartsDataService() throws Exception {
		// connectToService starts DataService right away and schedules an alarm. Firing the
		// alarm's PendingIntent must start DataService again.
		new MaintainService().connectToService(app);
		assertEquals(DataService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		AlarmManager am = app.getSystemService(AlarmManager.class);
		shadowOf(am).getNextScheduledAlarm().operation.send();
		ShadowLooper.idleMainLooper();
		assertEquals(DataService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// getNextScheduledAlarm takes the alarm off the shadow's list, so this shows that a new
		// alarm was scheduled.
		assertNotNull(shadowOf(am).getNextScheduledAlarm());
	}
}
