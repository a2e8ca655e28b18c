package elearning;

import static org.junit.Assert.*;

import android.os.Bundle;

import elearning.entity.AbstractManager;
import elearning.entity.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What every job rests on: the cache/server priority of managers. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest extends TestSupport {

	@Before
	public void login() throws Exception {
		App.setUser(app, new User("20140001", "123456", new JSONObject().put("Name", "张三").put("SessionKey", "S1")));
	}

	@After
	public void leave() throws Exception {
		login(); // clears the logout state for the next tests
		App.user = null;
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

	/** One decimal is kept by cutting the rest off the decimal value. */
	@Test
	public void keepADecimalCutsTheDecimalValue() {
		assertEquals(2.3, elearning.util.Utiles.keepADecimal(2.3), 0);
		assertEquals(-2.7, elearning.util.Utiles.keepADecimal(-2.79), 0);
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
