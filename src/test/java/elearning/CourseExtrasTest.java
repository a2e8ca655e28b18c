package elearning;

import static elearning.MorePagesTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.feifanuniv.elearningmain.R;

import elearning.util.cache.UserReqCache;
import elearning.view.LaunchingControler;
import elearning.view.Page;
import elearning.view.page.EstimatePage;
import elearning.view.page.PostPage;
import elearning.view.page.QingShuHeplerPage;
import elearning.view.page.TextPage;
import elearning.view.page.ServerListPage;
import elearning.view.page.component.ImgTextBtn;
import elearning.view.page.work.MyEduWorkItemPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My work, helper materials and simulation, course discussion and ratings. */
@RunWith(RobolectricTestRunner.class)
public class CourseExtrasTest extends TestSupport {

	@Before
	public void setUp() throws Exception {
		login(App.SchoolType.XNCJ, "xncj2014001");
		setCourse("C001");
	}

	static MyCourseActivity course() {
		return Robolectric.buildActivity(MyCourseActivity.class).setup().get();
	}

	/** The course menu's extras open with their titles and the course's rows. */
	@Test
	public void courseMenuOpensExtras() throws Exception {
		UserReqCache.putBoolean(LaunchingControler.PREFERENCES_APP, "isActivated", true);
		App.currentCourse.title = "会计学基础";
		MyCourseActivity a = course();
		a.openNewPage(102);
		Page menu = a.currentPage;
		String[] entries = { "在线成绩", "在线成绩", "课程讨论", "课程讨论", "课程课件", "课件", "资料下载", "资料下载", "课程评估", "课程评估" };
		for (int i = 0; i < entries.length; i += 2) {
			find(menu, ImgTextBtn.class, entries[i]).performClick();
			Page page = a.currentPage;
			assertEquals(entries[i + 1], page.titleBarStyle.centerElementBody);
			if (page instanceof ServerListPage)
				waitFor(() -> rows(page).size() > 0);
			a.goBackPage();
		}
	}

	/** My work lists the user's homework of all courses; an item shows course, dates and score. */
	@Test
	public void myWorkListAndItem() throws Exception {
		MyWorkActivity a = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
		ServerListPage list = loaded(a, 2);
		assertEquals("经济学原理", rows(list).get(0).getString("CourseName"));
		click(list, 1);
		MyEduWorkItemPage item = (MyEduWorkItemPage) a.currentPage;
		assertEquals("第一章 会计基础练习", item.titleView.getText().toString());
		assertTrue(item.infoView.getText().toString().contains("成绩：85"));
	}

	/** The helper activity opens its menu (501) from the config; its help entry (507) shows the helper server's content. */
	@Test
	public void helperPages() throws Exception {
		QingShuHelperActivity q = Robolectric.buildActivity(QingShuHelperActivity.class).setup().get();
		assertTrue(q.currentPage instanceof QingShuHeplerPage);
		find(q.currentPage, ImgTextBtn.class, "帮助").performClick();
		TextPage help = (TextPage) q.currentPage;
		waitFor(() -> help.textView.getText().toString().startsWith("课程助手使用帮助"));
	}

	/** With no course: materials shown in the page (Back returns to the list), or downloaded, opened and listed; simulation lists the QSSIM flow. */
	@Test
	public void materialsAndSimulation() throws Exception {
		App.currentCourse = null;
		MoreActivity a = more();
		a.openNewPage(502);
		ServerListPage display = loaded(a, 2);
		click(display, 0);
		View web = display.getChildAt(display.getChildCount() - 1);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals(View.GONE, web.getVisibility());
		a.openNewPage(5071);
		loaded(a, 0);
		a.openNewPage(504);
		ServerListPage list = loaded(a, 2);
		ListView shown = list.findViewById(R.id.basic_listview);
		assertTrue(texts(shown.getAdapter().getView(1, null, shown)).endsWith("\n未下载\n"));
		click(list, 0);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("english_words.txt", shadowOf(app).getNextStartedActivity().getData().getLastPathSegment());
		assertTrue(texts(shown.getAdapter().getView(1, null, shown)).endsWith("\n已下载\n"));
		a.openNewPage(5071);
		assertEquals("english_words.txt", rows(loaded(a, 1)).get(0).getString("Title"));
		a.openNewPage(505);
		ListView exams = find(a.currentPage, ListView.class, "");
		waitFor(() -> exams.getCount() - exams.getHeaderViewsCount() - exams.getFooterViewsCount() == 1);
	}

	/** Discussion: list, detail with replies; a reply is stored for the picked discussion. */
	@Test
	public void discussionReply() throws Exception {
		MyCourseActivity a = course();
		a.openNewPage(150);
		click(loaded(a, 1), 0);
		loaded(a, 2);
		a.onRightElementPressed();
		((PostPage) a.currentPage).contentEdit.setText("也说明了资金的去向");
		a.onRightElementPressed();
		waitFor(() -> server.rows("discuss_replies").size() == 2);
		assertEquals("DS1", server.rows("discuss_replies").get(1).getString("DiscussId"));
	}

	/** Ratings: no stars refused; a rating is stored for the course with its stars. */
	@Test
	public void courseEstimateIsStored() throws Exception {
		MyCourseActivity a = course();
		a.openNewPage(135);
		EstimatePage page = (EstimatePage) a.currentPage;
		page.contentEdit.setText("讲解清楚");
		submitEmpty(a, "请先评分");
		page.ratingBar.setRating(4);
		a.onRightElementPressed();
		waitFor(() -> server.rows("estimates").size() == 1);
		assertEquals("4", server.rows("estimates").get(0).getString("Score"));
		assertEquals("C001", server.rows("estimates").get(0).getString("CourseId"));
	}
}
