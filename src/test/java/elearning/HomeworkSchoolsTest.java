package elearning;

import static elearning.HomeworkXncjTest.option;
import static elearning.HomeworkXncjTest.show;
import static elearning.HomeworkXncjTest.texts;
import static elearning.HomeworkXncjTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import config.Course;
import elearning.HomeworkTypeFactory.HomeworkType;
import elearning.entity.BaseHomework;
import elearning.entity.UserManager;
import elearning.model.School;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J8: the other schools' homework flows, each through HomeworkDataComponent against its own host. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSchoolsTest {
	private StubServer server;
	private Context app;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		app = RuntimeEnvironment.getApplication();
		App.currentCourse = new Course();
		App.currentCourse.id = "C001";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void login(App.SchoolType type, String id) throws Exception {
		App.setSchoolType(type);
		App.setUser(app, new UserManager(app).getFromNetwork(id, id.substring(0, 4) + "001"));
	}

	private BaseHomework first(HomeworkType type) {
		List<BaseHomework> list = new HomeworkDataComponent(app, type, "C001").getHomeworkManager().getDataFromServer(null);
		return list.get(0);
	}

	/** opens the homework as its list view does: content from the server with the cached answers */
	private HomeworkActivity open(HomeworkType type, BaseHomework homework) {
		HomeworkDataComponent component = new HomeworkDataComponent(app, type, "C001");
		if (!homework.hasCompleted())
			homework.content = component.getCacheManager(homework.id).getCache(component.getHomeworkContentManager(homework.id).getDataFromServer(null));
		else
			homework.answer = component.getHomeworkAnswerManager(homework.id) == null ? homework.content
					: component.getHomeworkAnswerManager(homework.id).getDataServerPriority(null);
		HomeworkActivity.dataComponent = component;
		HomeworkActivity.homework = homework;
		return Robolectric.buildActivity(HomeworkActivity.class).setup().get();
	}

	private JSONObject row(String id) {
		for (JSONObject row : server.rows("school_exercises"))
			if (row.optString("ExerciseId").equals(id))
				return row;
		return null;
	}

	private void answerAndSubmit(HomeworkActivity a) throws Exception {
		option(show(a, 0), "B").performClick();
		option(show(a, 2), "1").performClick();
		a.submit();
		waitFor(() -> a.isFinishing());
	}

	/** #12: the DLLG position selects the DLLG flow, which runs against the DLLG host. */
	@Test
	public void dllgLoginRunsTheDllgFlow() throws Exception {
		new School(app).getLoginInfo(0); // SchoolAll.SPINNER_DLLG
		assertEquals(App.SchoolType.DLLG, App.schoolType);
		HomeworkType type = HomeworkTypeFactory.getHomeworkType(App.schoolType, "");
		assertEquals(HomeworkType.DLLG, type);
		login(App.SchoolType.DLLG, "dllg2014001");
		answerAndSubmit(open(type, first(type)));
		assertTrue(server.requests.contains("www.college.example:8031/Course/SubmitCourseOnlineExercise"));
		assertTrue(row("E1").getString("StudentAnswerList").contains("\"StudentAnswer\":\"B\""));
	}

	/** Schools on the DLLG request shape each reach their own host; a submission completes XNJD's homework and its answers come back from the server. */
	@Test
	public void dllgShapedSchoolsUseTheirOwnHosts() throws Exception {
		login(App.SchoolType.XNJD, "xnjd2014001");
		String[][] flows = { { "DZKD", "dzkd" }, { "WHDX", "whdx" }, { "XBGY", "xbgy" }, { "XBGY_XTJ", "xbgy" }, { "SCDX", "scdx" }, { "XNJD", "xnjd" } };
		for (String[] flow : flows) {
			HomeworkType type = HomeworkType.valueOf(flow[0]);
			BaseHomework homework = first(type);
			assertFalse(flow[0], homework.hasCompleted());
			answerAndSubmit(open(type, homework));
			assertTrue(flow[0], server.requests.contains("www." + flow[1] + ".example:8031/Course/SubmitCourseOnlineExercise"));
		}
		BaseHomework homework = first(HomeworkType.XNJD);
		assertTrue(homework.hasCompleted());
		HomeworkActivity a = open(HomeworkType.XNJD, homework);
		assertEquals("10", homework.answer.latestScore);
		String shown = texts(a.currentViewFlipperAbstract.questionViewMap.get(0));
		assertTrue(shown, shown.contains("你的答案：B") && shown.contains("正确答案：B"));
	}
}
