/*
 * Tests the login and activation screens against the stub server: input checks, refused
 * activation, the back stack of login views, offline handling and the build-specific school
 * choosers. The two LoginActivity subclasses override getPackageName so that one test build can
 * act as other builds. setUp clears the private static LoginControler singleton by reflection, so
 * each test's controller is bound to its own activity. The login helper fills both fields, taps
 * the button and waits for the idle label to return before reading the error text.
 */
package elearning;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.feifanuniv.elearningmain.R;

import elearning.entity.User;
import elearning.util.cache.GlobalCache;
import elearning.util.cache.UserReqCache;
import elearning.view.LaunchingControler;
import elearning.view.LoginControler;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Login, activation (always refused by the licence server), school chooser and labels. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends TestSupport {

	/** LoginActivity as another build (package) runs it */
	public static class ZjjyLogin extends LoginActivity {
		@Override
		public String getPackageName() {
			return "edu.zalteno.zjjy";
		}
	}

	public static class QsxtLogin extends LoginActivity {
		@Override
		public String getPackageName() {
			return "edu.zalteno.qsxt";
		}
	}

	@Before
	public void setUp() throws Exception {
		// Without clearing this static, a controller tied to an earlier test's finished activity
		// would be reused.
		Field f = LoginControler.class.getDeclaredField("mLoginControler");
		f.setAccessible(true);
		f.set(null, null);
		App.user = null;
	}

	static String toast() {
		// Toasts are posted to the main looper, so it is idled before the latest one is read.
		ShadowLooper.idleMainLooper();
		return ShadowToast.getTextOfLatestToast();
	}

	private void back(LoginActivity a) {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private String login(LoginActivity a, String id, String pwd) throws Exception {
		((EditText) a.findViewById(R.id.login_content_id1)).setText(id);
		((EditText) a.findViewById(R.id.login_content_id2)).setText(pwd);
		a.findViewById(R.id.login_content_enter).performClick();
		// The button label changes while a request is running; its return to "登  录" marks the end
		// of the attempt.
		waitFor(() -> text(a, R.id.login_content_enter).equals("登  录"));
		return text(a, R.id.error_msg);
	}

	@Test
	public void loginIsCheckedThenActivationRefusedAndBackUnwinds() throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With no other choice made, the default build selects the XNCJ school and fills in demo
		// credentials.
		assertEquals("西南财经大学  登录", text(a, R.id.center_element));
		assertEquals(App.SchoolType.XNCJ, App.schoolType);
		assertEquals("xncj2014001", text(a, R.id.login_content_id1));
		assertEquals("xncj001", text(a, R.id.login_content_id2));

		assertEquals("请输入学号", login(a, "", "x"));
		assertEquals("请输入密码", login(a, "xncj2014001", ""));
		assertTrue(login(a, "W100000000000001", "123456").startsWith("该帐号已停用"));
		assertEquals("学号或密码错误，请重新输入", login(a, "xncj2014001", "wrong"));
		assertNull(App.user);
		// Stopping the server while the device stays online makes login fail with the screen's own
		// message; a new server is then started and assigned so later requests are recorded.
		server.stop(); // online, the server unreachable: the screen's own message
		assertEquals("登录失败", login(a, "xncj2014001", "xncj001"));
		server = StubServer.start();

		login(a, "xncj2014001", "xncj001");
		assertEquals("吴敏", App.user.getName());
		assertEquals("xncj2014001", GlobalCache.getString("LOGIN_ID", null));
		// A successful login also sets a positive qyffId and adds one row to collection_users.
		assertTrue(App.qyffId > 0);
		assertEquals(1, server.rows("collection_users").size());
		// The licence server refuses activation, so the flag stays false and no MainActivity is
		// started.
		assertFalse(UserReqCache.getBoolean(LaunchingControler.PREFERENCES_APP, "isActivated"));
		// refused: the activation view instead of MainActivity
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(View.VISIBLE, a.findViewById(R.id.et_login_activatecode).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.login_content_enter).getVisibility());

		// An empty code gives a toast before any request is made.
		a.findViewById(R.id.bt_login_activatecode).performClick();
		assertEquals("请输入激活码", toast());
		((EditText) a.findViewById(R.id.et_login_activatecode)).setText("ABC-123");
		a.findViewById(R.id.bt_login_activatecode).performClick();
		waitFor(() -> "激活失败：激活码无效或已被使用".equals(toast()));
		assertTrue(server.requests.contains("collection.campus-portal.example:8080/Activate/Activate"));
		assertNull(shadowOf(a).getNextStartedActivity());

		// help page, then activation view, then login view, then leave
		a.findViewById(R.id.login_hint).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.active_hint_content).getVisibility());
		back(a);
		assertEquals(View.GONE, a.findViewById(R.id.active_hint_content).getVisibility());
		back(a);
		assertEquals(View.VISIBLE, a.findViewById(R.id.login_content_enter).getVisibility());
		assertEquals("登陆不了？", text(a, R.id.login_hint));
		a.findViewById(R.id.login_hint).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.login_hint_content).getVisibility());
		back(a);
		assertFalse(a.isFinishing());
		back(a);
		assertTrue(a.isFinishing());
		// Leaving from the activation stage clears the logged-in user.
		assertNull(App.user);
	}

	@Test
	public void offlineShowsDialogAndSendsNothing() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Clearing the active network and broadcasting the change lets the activity record that it
		// is offline before the tap.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		a.findViewById(R.id.login_content_enter).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("网络不可用，请连接网络后再尝试登录", shadowOf(dialog).getMessage().toString());
		// activation offline: the same dialog
		ShadowAlertDialog.reset();
		App.user = new User("xncj2014001", "xncj001", new JSONObject().put("Name", "吴敏"));
		Robolectric.buildActivity(ActiveAcitivity.class).setup().get().findViewById(R.id.bt_activate).performClick();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("网络不可用，请连接网络后再尝试登录", shadowOf(dialog).getMessage().toString());
		// Both offline attempts stopped at the dialog, since the server saw no request.
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void activeActivityAsksTheServerAndReportsNotActivated() throws Exception {
		App.user = new User("xncj2014001", "xncj001", new JSONObject().put("Name", "吴敏"));
		ActivityController<ActiveAcitivity> c = Robolectric.buildActivity(ActiveAcitivity.class).setup();
		ActiveAcitivity a = c.get();
		assertEquals("激活", text(a, R.id.center_element));
		a.findViewById(R.id.bt_activate).performClick();
		// An empty code shows a toast.
		assertEquals("请输入激活码", toast());
		((EditText) a.findViewById(R.id.et_login_activatecode)).setText("ABC-123");
		a.findViewById(R.id.bt_activate).performClick();
		waitFor(() -> "激活失败：激活码无效或已被使用".equals(toast()));
		a.findViewById(R.id.bt_activate_try).performClick();
		// The try button finishes with result code 1010; the extra's default is true, so the check
		// passes only if false was set explicitly.
		assertEquals(1010, shadowOf(a).getResultCode());
		assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("hasActived", true));
		c.destroy();
	}

	@Test
	public void zjjyChooserPicksSchoolAndBackReturnsToIt() {
		ZjjyLogin a = Robolectric.buildActivity(ZjjyLogin.class).setup().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.choose_school_container).getVisibility());
		android.widget.ListView list = a.findViewById(R.id.choose_school_listview);
		// Position 3 counts the list header, so it selects the third school.
		list.performItemClick(null, 3, 3); // header + third school of R.array.schools: 武汉大学
		assertEquals(View.VISIBLE, a.findViewById(R.id.login_parent).getVisibility());
		assertEquals("武汉大学  登录", text(a, R.id.center_element));
		assertEquals("whdx2014001", text(a, R.id.login_content_id1));
		assertEquals(App.SchoolType.WHDX, App.schoolType);
		// Picking a school clears the ChooseSchool flag, which is why the next start skips the
		// chooser.
		assertFalse(GlobalCache.getBoolean("ChooseSchool"));
		// Back from the login view returns to the chooser instead of finishing.
		back(a);
		assertEquals(View.VISIBLE, a.findViewById(R.id.choose_school_container).getVisibility());
		assertFalse(a.isFinishing());
		// the next start: no chooser, the last school
		ZjjyLogin again = Robolectric.buildActivity(ZjjyLogin.class).setup().get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.login_parent).getVisibility());
		assertEquals("武汉大学  登录", text(again, R.id.center_element));
	}

	@Test
	public void qsxtNamesSchoolByUserNameAndSkipsActivation() throws Exception {
		QsxtLogin a = Robolectric.buildActivity(QsxtLogin.class).setup().get();
		assertEquals("求索学堂  登录", text(a, R.id.center_element));
		((EditText) a.findViewById(R.id.login_content_id1)).setText("jxsf001");
		assertEquals("江西师范大学  登录", text(a, R.id.center_element));
		((EditText) a.findViewById(R.id.login_content_id1)).setText("qsxt2014001");
		((EditText) a.findViewById(R.id.login_content_id2)).setText("qsxt001");
		a.findViewById(R.id.login_content_enter).performClick();
		// This build has no activation step: a good login goes straight to MainActivity.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
