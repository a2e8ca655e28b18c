package elearning;

import static elearning.MorePagesTest.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import config.Course;
import elearning.config.AppBuildConfig;
import elearning.entity.UserManager;
import elearning.view.page.DownloadMaterialPage;
import elearning.view.page.EstimatePage;
import elearning.view.page.PostPage;
import elearning.view.page.QingShuHeplerPage;
import elearning.view.page.TextPage;
import elearning.view.page.ServerListPage;
import elearning.view.page.work.MyEduWorkItemPage;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** J17: my work, helper materials and simulation, course discussion and ratings. */
@RunWith(RobolectricTestRunner.class)
public class CourseExtrasTest {
	private StubServer server;
	private Context app;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		app = RuntimeEnvironment.getApplication();
		new AppBuildConfig(app);
		App.setSchoolType(App.SchoolType.XNCJ);
		App.setUser(app, new UserManager(app).getFromNetwork("xncj2014001", "xncj001"));
		App.currentCourse = new Course();
		App.currentCourse.id = "C001";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static MyCourseActivity course() {
		return Robolectric.buildActivity(MyCourseActivity.class).setup().get();
	}

	/** My work lists the user's homework of all courses; an item shows course, dates and score. */
	@Test
	public void myWorkListAndItem() throws Exception {
		MyWorkActivity a = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
		ServerListPage list = loaded(a, 2);
		assertEquals("经济学原理", list.getSourceList().get(0).getString("CourseName"));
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
		find(q.currentPage, "帮助").performClick();
		TextPage help = (TextPage) q.currentPage;
		waitFor(() -> help.textView.getText().toString().startsWith("课程助手使用帮助"));
	}

	/** Materials: shown in the page (Back returns to the list), or downloaded and then listed as downloaded; simulation lists the QSSIM flow. */
	@Test
	public void materialsAndSimulation() throws Exception {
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
		MyCourseActivity c = course();
		c.openNewPage(160);
		click(loaded(c, 1), 0);
		File file = new File(DownloadMaterialPage.getDir(app), "study_guide.txt");
		waitFor(file::exists);
		a.openNewPage(5071);
		assertEquals("study_guide.txt", loaded(a, 1).getSourceList().get(0).getString("Title"));
		a.openNewPage(505);
		// the helper's QSSIM flow: its list comes from the QS exam host
		waitFor(() -> server.requests.contains("www.qs-exam.example:6280/Course/GetCourseOnlineExerciseList"));
	}

	/** Discussion: list, detail with replies; an empty reply is refused, a reply is stored and shown in the detail. */
	@Test
	public void discussionReply() throws Exception {
		MyCourseActivity a = course();
		a.openNewPage(150);
		click(loaded(a, 1), 0);
		loaded(a, 2);
		a.onRightElementPressed();
		PostPage reply = (PostPage) a.currentPage;
		submitEmpty(a, "请输入内容");
		reply.contentEdit.setText("也说明了资金的去向");
		a.onRightElementPressed();
		ServerListPage detail = loaded(a, 3);
		assertEquals("也说明了资金的去向", detail.getSourceList().get(2).getString("Content"));
		assertEquals("xncj2014001", server.rows("discuss_replies").get(1).getString("Author"));
	}

	/** Ratings: no stars or no words refused; a rating is stored for the course and listed back. */
	@Test
	public void courseEstimateIsStored() throws Exception {
		MyCourseActivity a = course();
		a.openNewPage(135);
		EstimatePage page = (EstimatePage) a.currentPage;
		page.contentEdit.setText("讲解清楚");
		submitEmpty(a, "请先评分");
		page.ratingBar.setRating(4);
		page.contentEdit.setText("");
		submitEmpty(a, "请输入内容");
		page.contentEdit.setText("讲解清楚");
		a.onRightElementPressed();
		waitFor(() -> page.historyView.getText().toString().equals("4星  讲解清楚"));
		assertEquals("course", server.rows("estimates").get(0).getString("Type"));
		assertEquals("C001", server.rows("estimates").get(0).getString("CourseId"));
	}
}
