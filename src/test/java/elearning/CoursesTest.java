package elearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;

import config.CourseFactory;
import config.Resource;
import config.ResourceFactory;
import elearning.entity.Branch;
import elearning.page.OnlineResourcePage;
import elearning.util.GotoCommand;
import elearning.util.download.DownloadUtil;
import elearning.util.download.FileUtil;
import elearning.view.page.CoursePage;
import elearning.view.page.CourseSchedulePage;
import elearning.view.page.CourseStudyAnalysisPage;
import elearning.view.page.MyCoursePage;
import elearning.view.page.component.ImgTextBtn;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ebookdroid.ui.viewer.ViewerActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ufs.db.DatabaseAction;
import ufs.db.DatabaseHelper;
import ufs.entity.URecord;

/**
 * Runs the course tab, the course menu, the study-analysis tree and its players, the online
 * courseware and the study records. setUp clears static singletons by reflection, stops downloads
 * and deletes the download folder, so each test starts without an earlier test's context or
 * downloaded files. Taps go through tap, which resets GotoCommand's throttle, or through tapSoon,
 * which leaves it as it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowSandboxAuthority.class, ShadowTabGroup.class })
public class CoursesTest extends TestSupport {
	// Set by courseList and used by every helper that taps or reads the current page.
	private MyCourseActivity courses;

	@Before
	public void setUp() throws Exception {
		// singletons holding the context of an earlier test
		for (Object[] c : new Object[][] { { DatabaseAction.class, "mInstance" }, { DatabaseHelper.class, "instance" },
				{ CourseFactory.class, "instance" }, { App.class, "studyRecordAction" } }) {
			// Each pair names a class and a static field, which is set to null.
			java.lang.reflect.Field f = ((Class<?>) c[0]).getDeclaredField((String) c[1]);
			f.setAccessible(true);
			f.set(null, null);
		}
		DownloadUtil.destory();
		FileUtil.deleteFile(new File(ResourceFactory.BASE_PATH_ON_SDCARD));
	}

	// Walks the tree depth first, the root before its children, and adds every view of the type to
	// out, which it returns.
	static <T extends View> List<T> views(View root, Class<T> type, List<T> out) {
		if (type.isInstance(root))
			out.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				views(((ViewGroup) root).getChildAt(i), type, out);
		return out;
	}

	/** The course tab (MainActivity's tab 1), its list read. */
	private ListView courseList(String id) throws Exception {
		login(App.SchoolType.XNCJ, id);
		courses = courseTab();
		assertTrue(courses.currentPage instanceof MyCoursePage);
		// The course list is the first ListView on MyCoursePage.
		return find(courses.currentPage, ListView.class, "");
	}

	/** Taps a branch of the shown tree (the tap throttle of GotoCommand reset first). */
	private void tap(String title) throws Exception {
		java.lang.reflect.Field f = GotoCommand.class.getDeclaredField("firstTime");
		f.setAccessible(true);
		// Zeroing firstTime makes the next tap count as far from the last one, so it is not
		// dropped.
		f.set(null, 0L);
		tapSoon(title);
	}

	/** Taps a branch of the shown tree, the throttle as the last tap left it. */
	private void tapSoon(String title) {
		views(courses.currentPage, View.class, new ArrayList<View>()).stream()
				.filter(v -> v.getTag() instanceof Branch && title.equals(((Branch) v.getTag()).title)).findFirst().get().performClick();
	}

	private Intent started() {
		// Takes the next started intent off the queue; it gives null when none was started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private Intent downloadAndOpen(final String title) throws Exception {
		// The first tap downloads the item and the second, once the row reads "已下载", opens it.
		tap(title);
		waitFor(() -> texts(courses.currentPage).contains(title + "\n已下载"));
		tap(title);
		return started();
	}

	@Test
	public void courseListPickMenuAndCardReload() throws Exception {
		ListView list = courseList("xncj2014001");
		// The test user has two courses; picking the first makes C001 current and loads its
		// patches and menu.
		assertEquals(2, list.getCount());
		assertEquals("会计学原理", list.getItemAtPosition(0));
		list.performItemClick(null, 0, 0);
		waitFor(() -> courses.currentPage instanceof CoursePage);
		assertEquals("C001", App.currentCourse.id);
		assertEquals("ch1_1", CoursePage.patchs.get(0).contentId);
		String menu = texts(courses.currentPage);
		assertTrue(menu, menu.contains("课件学习") && menu.contains("在线课件"));

		// the storage card goes away: the course list is read again and tells it
		int before = server.requests.size();
		// A removed storage card must make the list page read the course list again and show
		// "存储卡不可用".
		courses.sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.parse("file:///sdcard")));
		ShadowLooper.idleMainLooper();
		courses.goBackPage();
		waitFor(() -> texts(courses.currentPage).contains("存储卡不可用"));
		assertTrue(server.requests.subList(before, server.requests.size()).toString().contains("/Course/GetMyCourses"));
	}

	/** A menu entry whose children all lack their resource tells so when tapped. */
	@Test
	public void entryWithoutAvailableChildIsUnavailable() throws Exception {
		ListView list = courseList("xncj2014001");
		// The only child of the "视频" entry is a Video item with no resource, so tapping the entry
		// gives "暂无课件".
		withConfig("<config><menu PageId=\"102\"><item PageId=\"0\" Text=\"视频\">"
				+ "<item PageId=\"109\" Text=\"视频课件\" Type=\"Video\" /></item></menu></config>", () -> {
			list.performItemClick(null, 0, 0);
			waitFor(() -> courses.currentPage instanceof CoursePage);
			find(courses.currentPage, ImgTextBtn.class, "视频").performClick();
			assertEquals("暂无课件", ShadowToast.getTextOfLatestToast());
		});
	}

	@Test
	public void noCoursesAndCourseWithoutConfiguration() throws Exception {
		// This user has no courses, so the list is empty and says "暂无课程".
		assertEquals(0, courseList("zgny2014001").getCount());
		assertTrue(texts(courses.currentPage).contains("暂无课程"));

		// Position 1 is C002, which the server has no configuration for, so the course page is not
		// opened.
		courseList("xncj2014001").performItemClick(null, 1, 1); // the server has no configuration of C002
		waitFor(() -> "课程资料加载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(courses.currentPage instanceof MyCoursePage);
	}

	@Test
	public void analysisTreeDownloadsAndOpensEachType() throws Exception {
		courseList("xncj2014001");
		openMenu(courses, "课件学习");
		waitFor(() -> courses.currentPage instanceof CourseStudyAnalysisPage);
		assertEquals("课件学习", courses.currentPage.title);
		tap("第一章 总论");
		// Expanding both chapters shows their items, first as "未下载".
		tap("第二章 会计科目");
		assertTrue(texts(courses.currentPage).contains("1.1 会计的概念\n未下载"));

		// Each type opens its own player: HTML in HtmlPlayer with the downloaded file, video in
		// SlidePlayer, PDF in ViewerActivity and pictures in GalleryPlayer.
		Intent html = downloadAndOpen("1.1 会计的概念");
		assertEquals(HtmlPlayer.class.getName(), html.getComponent().getClassName());
		Resource r = (Resource) html.getSerializableExtra(GotoCommand.INTENT_RESOURCE);
		assertTrue(new File(r.content).exists());
		Intent video = downloadAndOpen("1.2 会计要素讲解");
		assertEquals(SlidePlayer.class.getName(), video.getComponent().getClassName());
		final SlidePlayer slides = Robolectric.buildActivity(SlidePlayer.class, video).setup().get();
		waitFor(() -> find(slides.findViewById(com.feifanuniv.elearningmain.R.id.player_container), VideoView.class, "") != null);
		Intent pdf = downloadAndOpen("2.1 会计科目表");
		assertEquals(ViewerActivity.class.getName(), pdf.getComponent().getClassName());
		assertTrue(pdf.getData().getPath().endsWith(".pdf"));
		// A remote PDF address is passed on with its https scheme.
		GotoCommand.gotoPdfActivity(app, "https://ufs.campus-portal.example:8080/doc/guide.pdf");
		assertEquals("https", started().getScheme());
		Intent gallery = downloadAndOpen("2.2 凭证图例");
		assertEquals(GalleryPlayer.class.getName(), gallery.getComponent().getClassName());
		GalleryPlayer pictures = Robolectric.buildActivity(GalleryPlayer.class, gallery).setup().get();
		assertTrue(texts(pictures.container).contains("记账凭证"));

		// taps within a second of the last open are dropped
		tap("1.1 会计的概念");
		// After the throttle reset the tap opens the item; tapSoon right after is dropped, so
		// nothing starts.
		assertNotNull(started());
		tapSoon("1.1 会计的概念");
		assertNull(started());

		// several resources: a chooser
		tap("2.3 综合练习");
		// An item with several resources shows a chooser dialog and does not open any of them.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// a file the server does not have
		tap("2.5 补充阅读");
		waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		// A failed download leaves the row as "未下载".
		assertTrue(texts(courses.currentPage).contains("2.5 补充阅读\n未下载"));

		// an exam opens the course's homework list in the same tab
		tap("2.4 随堂测验");
		assertTrue(courses.currentPage instanceof elearning.xncj.page.HomeworkListPage);
	}

	@Test
	public void onlineCoursewareListOpensAndRefreshes() throws Exception {
		courseList("xncj2014001");
		openMenu(courses, "在线课件");
		waitFor(() -> courses.currentPage instanceof OnlineResourcePage
				&& texts(courses.currentPage).contains("教学大纲"));
		tap("第一讲 课程导学");
		Intent html = started();
		assertEquals(HtmlPlayer.class.getName(), html.getComponent().getClassName());
		HtmlPlayer player = Robolectric.buildActivity(HtmlPlayer.class, html).setup().get();
		// An online item opens in HtmlPlayer on its own page; the syllabus PDF opens by its server
		// address.
		assertTrue(shadowOf(player.webView).getLastLoadedUrl().endsWith("OR1.html"));
		tap("教学大纲");
		assertEquals("http://www.campus-portal.example:18888/OnlineResource/Files/syllabus.pdf",
				started().getData().toString());

		int before = server.requests.size();
		// The right button refreshes the list with a new server request.
		courses.currentPage.onRightElementPressed();
		waitFor(() -> server.requests.size() > before);
	}

	@Test
	public void missingFileClosesThePlayer() {
		Resource r = new Resource();
		r.title = "丢失的课件";
		r.content = ResourceFactory.BASE_PATH_ON_SDCARD + "/none.html";
		HtmlPlayer player = Robolectric.buildActivity(HtmlPlayer.class,
				new Intent().putExtra(GotoCommand.INTENT_RESOURCE, r)).setup().get();
		// A resource whose file does not exist leaves webView null and shows "文件不存在"; confirming
		// finishes the player.
		assertNull(player.webView);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("文件不存在", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(player.isFinishing());
	}

	@Test
	public void studyRecordsKeptUploadedAndSummedPerCourse() throws Exception {
		courseList("xncj2014001");
		openMenu(courses, "课件学习");
		waitFor(() -> courses.currentPage instanceof CourseStudyAnalysisPage);
		tap("第一章 总论");
		Intent html = downloadAndOpen("1.1 会计的概念");
		List<URecord> records = DatabaseAction.getInstance(courses).getURecordsByCouseId("C001");
		// Opening the item once stores one local record for C001.
		assertEquals(1, records.size());
		assertEquals("ch1_1_v3", records.get(0).nid); // the course's patch renames it
		assertEquals("Courseware", records.get(0).courseWareType);
		// Waits past a second so the record's end time, set when a player on the same intent
		// finishes, is at least 1000 ms after its start.
		Thread.sleep(1100);
		Robolectric.buildActivity(HtmlPlayer.class, html).setup().get().finish();
		assertTrue(DatabaseAction.getInstance(courses).getURecordsByCouseId("C001").get(0).endTime
				>= records.get(0).startTime + 1000);

		courses.goBackPage();
		find(courses.currentPage, ImgTextBtn.class, "学习进度").performClick();
		// Opening 学习进度 uploads the local record, which makes two server rows for the course, and
		// shows the per-type minutes and their total.
		waitFor(() -> courses.currentPage instanceof CourseSchedulePage
				&& texts(courses.currentPage).contains("课件学习：10 分钟\n在线课件：0 分钟\n合计：10 分钟"));
		assertEquals(2, server.rows("study_records").size());
		assertEquals("ch1_1_v3", server.rows("study_records").get(1).getString("Nid"));
		// Local records are removed once they are uploaded.
		assertTrue(DatabaseAction.getInstance(courses).getURecordsByCouseId("C001").isEmpty());
	}
}
