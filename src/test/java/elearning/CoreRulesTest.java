package elearning;

import static org.junit.Assert.*;

import android.os.Bundle;

import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseError;
import elearning.connection.ResponseInfo;
import elearning.entity.AbstractManager;
import elearning.entity.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ufs.conn.UFSUrlHelper;

/** What every job rests on: the request error path and the cache/server priority of managers. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

	@Before
	public void login() throws Exception {
		App.user = null;
		App.init(RuntimeEnvironment.getApplication());
		App.setUser(RuntimeEnvironment.getApplication(),
				new User("20140001", "123456", new JSONObject().put("Name", "张三").put("SessionKey", "S1")));
		new elearning.config.AppBuildConfig(RuntimeEnvironment.getApplication());
	}

	@After
	public void leave() throws Exception {
		login(); // clears the logout state for the next tests
		App.user = null;
	}

	@Test
	public void unreachableServerLeavesNoErrorText() throws Exception {
		List<BasicNameValuePair> p = new ArrayList<BasicNameValuePair>();
		p.add(new BasicNameValuePair("SessionKey", "S1"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "1");
		try {
			ResponseInfo info = CSInteraction.getInstance().post(UFSUrlHelper.getCookieUrl(),
					new CSParams(CSParams.ParamType.FORM_S, p));
			assertFalse(info.isResponseOK());
			assertNull(info.responseString);
			assertNull(ResponseError.getErrorInfo()); // the callers' own message shows
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	/** answers "server" until offline; counts requests */
	static class Manager extends AbstractManager<String> {
		boolean offline;
		int requests;

		Manager() {
			super(RuntimeEnvironment.getApplication(), "Test");
		}

		@Override
		protected String getResponseString(Bundle b) {
			requests++;
			return offline ? null : "server" + requests;
		}

		@Override
		protected String parse(String s) {
			return s == null || s.equals("") ? null : s;
		}
	}

	@Test
	public void managerPrefersCacheOrServerAsAsked() {
		Manager m = new Manager();
		assertEquals("server1", m.getDataLocalPriority(null)); // nothing cached yet: server
		assertEquals("server1", m.getDataLocalPriority(null)); // cached: no request
		assertEquals(1, m.requests);
		assertEquals("server2", m.getDataServerPriority(null));
		m.offline = true;
		assertEquals("server2", m.getDataServerPriority(null)); // server fails: last cached answer
		assertEquals(3, m.requests);
		m.clear();
		assertNull(m.getDataLocalPriority(null));

		// after logout nothing is requested
		App.loginout(RuntimeEnvironment.getApplication());
		assertTrue(App.isLogout());
		assertNull(m.getDataServerPriority(null));
		assertEquals(4, m.requests);
	}
}
