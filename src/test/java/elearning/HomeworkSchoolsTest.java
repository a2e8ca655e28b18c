package elearning;

import static elearning.HomeworkXncjTest.option;
import static elearning.HomeworkXncjTest.show;
import static elearning.HomeworkXncjTest.sub;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import config.Course;
import elearning.HomeworkTypeFactory.HomeworkType;
import elearning.entity.BaseHomework;
import elearning.model.School;
import elearning.util.cache.UserReqCache;
import elearning.view.LaunchingControler;
import elearning.view.page.BaseHomeworkListPage;
import elearning.view.page.component.AutoloadHomeworkView;
import elearning.view.page.component.ImgTextBtn;
import elearning.view.page.component.QSXT_QMKS_HomeworkView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The other schools' homework flows, each through HomeworkDataComponent against its own host. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSchoolsTest extends TestSupport {

	@Before
	public void setUp() throws Exception {
		setCourse("C001");
	}

	private BaseHomework first(HomeworkType type) {
		List<BaseHomework> list = new HomeworkDataComponent(app, type, "C001").getHomeworkManager().getDataFromServer(null);
		return list.get(0);
	}

	/** opens the course's first homework of the flow from the list page, as its list item's click does */
	private HomeworkActivity open(final HomeworkType type) throws Exception {
		UserReqCache.putBoolean(LaunchingControler.PREFERENCES_APP, "isActivated", true);
		MyCourseActivity courses = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
		BaseHomeworkListPage page = new BaseHomeworkListPage(courses) {
			@Override
			protected HomeworkType getHomeworkType() {
				return type;
			}
		};
		page.receiveFocus();
		View item = firstRow(page);
		ListView list = find(page, ListView.class, "");
		BaseHomework homework = (BaseHomework) list.getItemAtPosition(list.getHeaderViewsCount());
		if (item instanceof AutoloadHomeworkView)
			waitFor(() -> homework.content != null);
		item.performClick();
		return HomeworkXncjTest.started(courses);
	}

	private JSONObject row(String id) {
		return server.rows("school_exercises").stream().filter(r -> r.optString("ExerciseId").equals(id)).findFirst().get();
	}

	private void answerAndSubmit(HomeworkActivity a) throws Exception {
		option(show(a, 0), "B").performClick();
		option(show(a, 2), "1").performClick();
		a.submit();
		waitFor(() -> a.isFinishing());
	}

	private static String message() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
	}

	private static void press(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The DLLG position selects the DLLG flow, which runs against the DLLG host. */
	@Test
	public void dllgLoginRunsTheDllgFlow() throws Exception {
		new School(app).getLoginInfo(0); // SchoolAll.SPINNER_DLLG
		assertEquals(App.SchoolType.DLLG, App.schoolType);
		HomeworkType type = HomeworkTypeFactory.getHomeworkType(App.schoolType, "");
		assertEquals(HomeworkType.DLLG, type);
		login(App.SchoolType.DLLG, "dllg2014001");
		answerAndSubmit(open(type));
		assertTrue(server.requests.contains("www.college.example:8031/Course/SubmitCourseOnlineExercise"));
		assertTrue(row("E1").getString("StudentAnswerList").contains("\"StudentAnswer\":\"B\""));
		assertTrue(first(type).hasCompleted()); // its one submission is used
	}

	/** SCDX on the DLLG request shape reaches its own host and counts the submission; XNJD's answers then come back from the server. */
	@Test
	public void dllgShapedSchoolsUseTheirOwnHosts() throws Exception {
		login(App.SchoolType.XNJD, "xnjd2014001");
		assertFalse(first(HomeworkType.XNJD).hasCompleted());
		answerAndSubmit(open(HomeworkType.SCDX));
		assertTrue(server.requests.contains("www.scdx.example:8031/Course/SubmitCourseOnlineExercise"));
		assertTrue(first(HomeworkType.XNJD).hasCompleted()); // the shared row's one submission is used
		HomeworkActivity a = open(HomeworkType.XNJD);
		String shown = texts(a.currentViewFlipperAbstract.questionViewMap.get(0));
		assertTrue(shown, shown.contains("你的答案：B") && shown.contains("正确答案：B"));
	}

	/** QSERR: the server's comment in the result dialog, 查看详情 shows the answers; QSSIM: the submitted exercise shows its answers. */
	@Test
	public void qsErrResultDialogAndSimAnswers() throws Exception {
		login(App.SchoolType.QSXT, "qsxt2014001");
		HomeworkActivity a = open(HomeworkType.QSERR_PC);
		a.submit();
		assertEquals("尚未做题，请做题后再交卷", ShadowToast.getTextOfLatestToast());
		option(show(a, 0), "A").performClick();
		option(sub(show(a, 1), 0), "A").performClick();
		HomeworkActivity again = open(HomeworkType.QSERR_PC); // cached answers come back
		assertTrue(option(show(again, 0), "A").isChecked() && option(sub(show(again, 1), 0), "A").isChecked());
		a.submit();
		waitFor(() -> message() != null);
		assertEquals("本次练习已批改", message());
		press(DialogInterface.BUTTON_POSITIVE); // 查看详情
		String shown = texts(show(a, 0));
		assertTrue(shown, shown.contains("你的答案：A") && shown.contains("正确答案：A"));

		// the simulation list shares the exercise: submitted, it is completed and shows the answers by question set
		assertTrue(first(HomeworkType.QSSIM_EN).hasCompleted());
		a = open(HomeworkType.QSSIM_EN);
		shown = texts(show(a, 1));
		assertTrue(shown, shown.contains("你的答案：A") && shown.contains("正确答案：B"));
	}

	/** QSXT: Back with cached answers submits them before leaving; without answers it leaves at once. */
	@Test
	public void qsxtSubmitsOnExit() throws Exception {
		login(App.SchoolType.QSXT, "qsxt2014001");
		HomeworkActivity a = open(HomeworkType.QSXT);
		option(show(a, 0), "A").performClick();
		a.exit();
		assertFalse(a.isFinishing());
		waitFor(() -> a.isFinishing());
		assertTrue(row("T1").getString("StudentAnswerList").contains("T1_1"));
		HomeworkActivity b = open(HomeworkType.QSXT);
		b.exit();
		assertTrue(b.isFinishing());
	}

	/** QSXT's two homework menus list their own flows. The exam (QSXT_QMKS): start tip and remaining time, saving on exit,
	 * listed again and reopened with its answer, the one-minute warning and the submit when time is up. */
	@Test
	@Config(shadows = { ShadowSandboxAuthority.class, ShadowTabGroup.class })
	public void qsxtMenusAndTimedExam() throws Exception {
		login(App.SchoolType.QSXT, "qsxt2014001");
		server.table("courses").put(new JSONObject().put("StudentId", "qsxt2014001").put("CourseId", "C001").put("Name", "会计学原理"));
		MyCourseActivity courses = courseTab();
		withConfig("<config><menu PageId=\"102\"><item PageId=\"121\" Text=\"课程作业\" Type=\"kczy\" />"
				+ "<item PageId=\"121\" Text=\"期末考试\" Type=\"qmks\" /></menu></config>", () -> {
			openMenu(courses, "课程作业");
			assertFalse(firstRow(courses.currentPage) instanceof QSXT_QMKS_HomeworkView);
			courses.goBackPage();
			find(courses.currentPage, ImgTextBtn.class, "期末考试").performClick();
			View exam = firstRow(courses.currentPage);
			assertTrue(exam instanceof QSXT_QMKS_HomeworkView);
			exam.performClick();
			HomeworkActivity a = HomeworkXncjTest.started(courses);
			assertEquals("系统将自动计时，剩余时间为0时系统将自动交卷，请注意答题时间", message());
			ShadowLooper.idleMainLooper();
			String tips = a.tipsTv.getText().toString();
			assertTrue(tips, tips.matches("剩余(50|49)分\\d+秒"));
			option(show(a, 0), "B").performClick();
			((QSXT_QMKS_HomeworkActivityController) a.controller).surplusTime = 2400; // 1200 of the 3600 seconds spent
			a.exit();
			waitFor(() -> a.isFinishing());
			assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
			assertEquals("0", row("T1").getString("Status"));
			String spent = row("T1").getString("TimeSpend");
			assertTrue(spent, spent.matches("120[01]"));
			ListView list = find(courses.currentPage, ListView.class, "");
			Object listed = list.getItemAtPosition(list.getHeaderViewsCount());
			shadowOf(courses).receiveResult(a.getIntent(), Activity.RESULT_CANCELED, null);
			waitFor(() -> list.getItemAtPosition(list.getHeaderViewsCount()) != listed);

			firstRow(courses.currentPage).performClick();
			HomeworkActivity b = HomeworkXncjTest.started(courses);
			assertTrue(option(show(b, 0), "B").isChecked());
			QSXT_QMKS_HomeworkActivityController c = (QSXT_QMKS_HomeworkActivityController) b.controller;
			c.surplusTime = 61;
			waitFor(() -> "请注意，1分钟后将自动交卷".equals(message()));
			press(DialogInterface.BUTTON_POSITIVE);
			c.surplusTime = 1;
			waitFor(() -> "只能交卷一次，请确认无误后再交卷".equals(message()));
			press(DialogInterface.BUTTON_POSITIVE);
			waitFor(() -> b.isFinishing());
			assertEquals("交卷成功,请等待老师批改", ShadowToast.getTextOfLatestToast());
			assertEquals("1", row("T1").getString("Status"));
			assertEquals("3600", row("T1").getString("TimeSpend"));
			assertTrue(first(HomeworkType.QSXT_QMKS).hasCompleted());
		});
	}

	/** QSXT_QMKS: after a save on exit fails, 交卷 from the dialog uploads a submit, not another save. */
	@Test
	public void qsxtExamSubmitAfterFailedSave() throws Exception {
		login(App.SchoolType.QSXT, "qsxt2014001");
		HomeworkActivity a = open(HomeworkType.QSXT_QMKS);
		option(show(a, 0), "B").performClick();
		String key = App.user.collegeSessionKey;
		App.user.collegeSessionKey = "expired";
		a.exit();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertFalse(a.isFinishing());
		App.user.collegeSessionKey = key;
		a.submit();
		press(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> a.isFinishing());
		assertEquals("交卷成功,请等待老师批改", ShadowToast.getTextOfLatestToast());
		assertEquals("1", row("T1").getString("Status"));
	}

	private static View firstRow(View page) throws Exception {
		ListView list = find(page, ListView.class, "");
		waitFor(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
	}

	/** ZSDX: a scored exercise shows the server's score and then its answers, also when reopened from the list. */
	@Test
	public void zsdxScoreDialog() throws Exception {
		login(App.SchoolType.ZSDX, "zsdx2014001");
		HomeworkActivity a = open(HomeworkType.ZSDX_ZJLX);
		option(show(a, 0), "A").performClick();
		option(show(a, 1), "A").performClick();
		a.submit();
		waitFor(() -> message() != null);
		assertEquals("本次得分为:20分,是否查看答案？", message());
		press(DialogInterface.BUTTON_POSITIVE);
		String shown = texts(show(a, 0));
		assertTrue(shown, shown.contains("你的答案：A"));
		a.finish();
		shown = texts(show(open(HomeworkType.ZSDX_ZJLX), 0)); // completed, from the list: no answer manager, the server's copy holds the answers
		assertTrue(shown, shown.contains("你的答案：A") && shown.contains("正确答案：A"));
	}

	/** ZGDZ: 阶段作业 records its answering time and asks before leaving unsubmitted; 综合测试 shows the submitted answers. */
	@Test
	public void zgdzTimesAndAnswers() throws Exception {
		login(App.SchoolType.ZGDZ, "zgdz2014001");
		HomeworkActivity a = open(HomeworkType.ZGDZ_JDZY);
		option(show(a, 0), "C").performClick();
		a.exit();
		assertEquals("作业尚未提交，是否交卷？", message());
		press(DialogInterface.BUTTON_POSITIVE); // 交卷
		waitFor(() -> a.isFinishing());
		JSONObject row = row("G1");
		assertTrue(row.getLong("AnswerEnd") >= row.getLong("AnswerStart"));
		HomeworkActivity b = open(HomeworkType.ZGDZ_ZHCS);
		String shown = texts(b.currentViewFlipperAbstract.questionViewMap.get(0));
		assertTrue(shown, shown.contains("你的答案：C"));
	}
}
