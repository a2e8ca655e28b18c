/*
 * Exercises the More tab's pages against the local StubServer after logging in as an XNCJ student.
 * Most tests build a MoreActivity on its own, open pages by their menu id and drive them through
 * the title bar callbacks (onRightElementPressed, onEditChanged, goBackPage). loaded() waits until
 * the current page is a ServerListPage holding the expected number of rows. What the app sends is
 * then checked in the server's tables. settingsAndLogout goes through MainActivity instead, so it
 * needs ShadowSandboxAuthority.
 */
package elearning;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import java.io.File;
import android.widget.RadioButton;

import com.feifanuniv.elearningmain.R;

import elearning.config.AppConfig;
import elearning.entity.ImgTextBtnInfo;
import elearning.entity.SettingManager;
import elearning.view.Page;
import elearning.view.page.AboutSchoolPage;
import elearning.view.page.FeedbackPage;
import elearning.view.page.MorePage;
import elearning.view.page.PostPage;
import elearning.view.page.SchoolWebPage;
import elearning.view.page.ServerListPage;
import elearning.view.page.SettingPage;
import elearning.view.page.TextPage;
import elearning.util.cache.GlobalCache;
import elearning.view.page.component.ImgTextBtn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ufs.page.bbs.BBsNewTopicPage;
import ufs.page.news.NewsDetailPage;

/** The More tab's menu and pages, news and forum, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MorePagesTest extends TestSupport {

	@Before
	public void setUp() throws Exception {
		login(App.SchoolType.XNCJ, "xncj2014001");
	}

	/**
	 * The wait checks both the page type and its row count, because a new list fills
	 * asynchronously; checking the count alone could pass on the previous list page.
	 */
	static ServerListPage loaded(CustomActivity a, int rows) throws Exception {
		waitFor(() -> a.currentPage instanceof ServerListPage && rows(a.currentPage).size() == rows);
		return (ServerListPage) a.currentPage;
	}

	/**
	 * row + 1 is passed as both position and id, so row 0 is the list view's second item.
	 */
	static void click(ServerListPage page, int row) {
		((ListView) page.findViewById(R.id.basic_listview)).performItemClick(null, row + 1, row + 1);
	}

	/**
	 * Presses the right button with the required input left empty. The page must refuse with the
	 * given toast rather than send.
	 */
	static void submitEmpty(CustomActivity a, String tip) {
		a.onRightElementPressed();
		ShadowLooper.idleMainLooper();
		assertEquals(tip, ShadowToast.getTextOfLatestToast());
	}

	static MoreActivity more() {
		// The activity is built alone, outside MainActivity's LocalActivityManager.
		return Robolectric.buildActivity(MoreActivity.class).setup().get();
	}

	/** Every More menu entry opens a page with its title; school site (with the cookie) and about school show its site; typeface sizes text. */
	@Test
	public void menuOpensEveryPage() throws Exception {
		App.setCollegeUrl("edu.zalteno.xncj");
		MoreActivity a = more();
		MorePage menu = (MorePage) a.currentPage;
		// Walks the menu with config id 801. An entry with Childs is a submenu: it is opened first
		// and then each child is tapped. An entry without Childs counts as its own single item.
		for (ImgTextBtnInfo info : AppConfig.getMenu(app, 801)) {
			for (ImgTextBtnInfo item : info.Childs == null ? new ImgTextBtnInfo[] { info } : info.Childs) {
				find(menu, ImgTextBtn.class, info.Text).performClick();
				if (info.Childs != null)
					find(menu, ImgTextBtn.class, item.Text).performClick();
				Page page = a.currentPage;
				// The item text serves as the assertion message, so a failure names the entry.
				assertNotSame(item.Text, menu, page);
				assertTrue(item.Text, page.titleBarStyle.centerElementBody.length() > 0);
				if (page instanceof SchoolWebPage) {
					// The cookie is written asynchronously, so it is waited for before the loaded
					// URL is checked.
					waitFor(() -> "ASP.NET_SessionId=ck2014001".equals(
							android.webkit.CookieManager.getInstance().getCookie("http://www.xncj.example/")));
					assertEquals("http://www.xncj.example/", shadowOf(((SchoolWebPage) page).webView).getLastLoadedUrl());
				}
				if (page instanceof AboutSchoolPage)
					assertEquals("西南财经大学\n网址：http://www.xncj.example/", ((TextPage) page).textView.getText().toString());
				// A pushed page changes currentPage, and an open submenu makes showBack() true
				// even on the root. Both must be undone before the next entry is tapped.
				while (a.currentPage != menu || menu.container.showBack())
					a.goBackPage();
			}
		}
		// Page 809 holds radio buttons, and the one with id 3 is picked. Text page 802, opened
		// afterwards, must show text at that button's size, so the choice has to carry over to
		// later pages.
		a.openNewPage(809);
		RadioButton large = a.currentPage.findViewById(3);
		large.performClick();
		a.openNewPage(802);
		assertEquals(large.getTextSize(), ((TextPage) a.currentPage).textView.getTextSize(), 0);
	}

	/** Settings keep wifi-only downloads; logout clears the user and returns to login. */
	@Test
	@Config(shadows = ShadowSandboxAuthority.class)
	public void settingsAndLogout() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Opening the More tab through MainActivity makes it a real tab, which the
		// LocalActivityManager keeps under the flag's string.
		main.openActivity(MainActivity.FLAG_MORE);
		CustomActivity a = (CustomActivity) main.getLocalActivityManager().getActivity(String.valueOf(MainActivity.FLAG_MORE));
		find(a.currentPage, ImgTextBtn.class, "设置").performClick();
		SettingPage setting = (SettingPage) a.currentPage;
		assertTrue(setting.wifiOnly.isChecked());
		// The click must reach SettingManager at once, with no separate save step.
		setting.wifiOnly.performClick();
		assertFalse(SettingManager.getIntance(app).isDownloadFileOnlyWifi());
		// getCacheDir().getParent() is the app data directory. mkdirs and createNewFile both
		// returning true shows that the file was new.
		File lib = new File(app.getCacheDir().getParent(), "lib/libplayer.so");
		assertTrue(lib.getParentFile().mkdirs() && lib.createNewFile());
		setting.logout.performClick();
		assertTrue(lib.exists()); // the app data is cleared, but lib is kept
		assertNull(App.user);
		assertNull(GlobalCache.getString("APP_USER", null));
		// The next started activity recorded on MainActivity's shadow is LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** Feedback: sent text is kept by the server with the page's flag. */
	@Test
	public void feedbackIsStored() throws Exception {
		MoreActivity a = more();
		a.openNewPage(811);
		((FeedbackPage) a.currentPage).contentEdit.setText("作业页面打不开");
		a.onRightElementPressed();
		waitFor(() -> server.rows("feedbacks").size() == 1);
		// The store route copies each request parameter into a column, so Flag is exactly what the
		// page sent.
		assertEquals("1", server.rows("feedbacks").get(0).getString("Flag"));
	}

	/** News: newest first, detail of the picked one, search by title (empty words refused). */
	@Test
	public void newsListDetailAndSearch() throws Exception {
		MoreActivity a = more();
		// Menu id 401 opens the news list, whose three rows come from the server.
		a.openNewPage(401);
		ServerListPage list = loaded(a, 3);
		assertEquals("关于寒假放假安排的通知", rows(list).get(0).getString("Title"));
		// Row 1 is the second news item; the title of its detail page loads asynchronously.
		click(list, 1);
		NewsDetailPage detail = (NewsDetailPage) a.currentPage;
		waitFor(() -> "图书馆开放时间调整".equals(detail.titleView.getText().toString()));
		a.goBackPage();
		// On the news list the right button opens search; the press made inside submitEmpty, with
		// no keyword, must be refused.
		a.onRightElementPressed();
		submitEmpty(a, "请输入搜索内容");
		// onEditChanged feeds the keyword the way the title bar's search field would.
		a.onEditChanged("期末");
		a.onRightElementPressed();
		assertEquals("期末考试安排公布", rows(loaded(a, 1)).get(0).getString("Title"));
	}

	/** Forum: category, forum, topics; a new topic and a reply are stored and shown back; empty input refused. */
	@Test
	public void forumPostsTopicAndReply() throws Exception {
		MoreActivity a = more();
		// Menu id 301 opens the forum. The first category, then its first forum, lead to a topic
		// list with one topic.
		a.openNewPage(301);
		click(loaded(a, 2), 0);
		click(loaded(a, 2), 0);
		loaded(a, 1);
		// On the topic list, the right button opens the new topic form.
		a.onRightElementPressed();
		BBsNewTopicPage topic = (BBsNewTopicPage) a.currentPage;
		topic.contentEdit.setText("内容");
		// Content alone is refused because the title is also required.
		submitEmpty(a, "请输入标题");
		topic.titleEdit.setText("复式记账的好处");
		a.onRightElementPressed();
		// After posting, the list reloads with two topics, and the new one comes first.
		ServerListPage topics = loaded(a, 2);
		assertEquals("复式记账的好处", rows(topics).get(0).getString("Title"));
		click(topics, 0);
		PostPage reply = (PostPage) a.currentPage;
		submitEmpty(a, "请输入内容");
		reply.contentEdit.setText("便于核对账目");
		a.onRightElementPressed();
		waitFor(() -> reply.historyView.getText().toString().contains("xncj2014001：便于核对账目"));
		// The new reply is the second row of bbs_replies. Its TopicId must equal the Id that the
		// server assigned to the new topic.
		assertEquals(rows(topics).get(0).getString("Id"), server.rows("bbs_replies").get(1).getString("TopicId"));
	}
}
