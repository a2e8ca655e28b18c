/*
 * Robolectric tests of the XNCJ homework screens run against the stub server that TestSupport
 * provides, which records request paths and table rows. setUp logs in and selects course C001
 * before each test. open() builds a HomeworkActivity directly by assigning its static data fields
 * and then building it. The static helpers move through question views by index and option tag,
 * and started() picks up the activity another screen has launched. The tests cover per-question
 * answer caching, switching between question and answer views, the answer-index lookup, failed
 * submission and parsing of unknown question groups.
 */
package elearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.feifanuniv.elearningmain.R;

import elearning.entity.BaseHomework;
import elearning.entity.BaseHomeworkAnswer;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.BaseQuestion;
import elearning.view.page.component.BaseHomeworkView;
import elearning.view.question.BaseQuestionView;
import elearning.xncj.model.Homework;
import elearning.xncj.page.HomeworkListPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeworkXncjTest extends TestSupport {

	@Before
	public void setUp() throws Exception {
		// Every test needs a logged-in XNCJ user; the same course id is used by open() and by the
		// course menu test.
		login(App.SchoolType.XNCJ, "xncj2014001");
		setCourse("C001");
	}

	private HomeworkActivity open() {
		HomeworkDataComponent component = new HomeworkDataComponent(app, HomeworkTypeFactory.HomeworkType.XNCJ, "C001");
		Homework homework = new Homework();
		homework.id = "XH1";
		// The content comes from the content manager's server fetch and is passed through the XH1
		// cache manager's getCache; the result becomes the homework's content.
		homework.content = component.getCacheManager("XH1").getCache(component.getHomeworkContentManager("XH1").getDataFromServer(null));
		// The activity takes its component and homework from these static fields, so both are
		// assigned before buildActivity runs setup.
		HomeworkActivity.dataComponent = component;
		HomeworkActivity.homework = homework;
		return Robolectric.buildActivity(HomeworkActivity.class).setup().get();
	}

	/**
	 * Shows the child at index first, then returns the view the flipper keeps for that index in
	 * questionViewMap.
	 */
	static BaseQuestionView show(HomeworkActivity a, int index) {
		a.currentViewFlipperAbstract.showChild(index);
		return a.currentViewFlipperAbstract.questionViewMap.get(index);
	}

	/**
	 * Counts only direct children that are question views, so index 1 means the second
	 * sub-question even when other views sit between them; an index past the last sub-question
	 * throws.
	 */
	static BaseQuestionView sub(BaseQuestionView view, int index) {
		List<BaseQuestionView> subs = new ArrayList<BaseQuestionView>();
		for (int i = 0; i < view.getChildCount(); i++)
			if (view.getChildAt(i) instanceof BaseQuestionView)
				subs.add((BaseQuestionView) view.getChildAt(i));
		return subs.get(index);
	}

	/**
	 * Options are looked up by their tag, such as "B"; if no view carries the tag the result is
	 * null and the caller's performClick fails.
	 */
	static CompoundButton option(View view, String tag) {
		return (CompoundButton) view.findViewWithTag(tag);
	}

	/**
	 * The one-element array lets the lambda store the intent it found. Each poll first keeps a
	 * match found earlier and otherwise takes the next started activity, so intents for other
	 * activities are dropped along the way.
	 */
	static HomeworkActivity started(android.app.Activity from) throws Exception {
		Intent[] intent = new Intent[1];
		String name = HomeworkActivity.class.getName();
		waitFor(() -> intent[0] != null && intent[0].getComponent().getClassName().equals(name)
				|| (intent[0] = shadowOf(from).getNextStartedActivity()) != null && intent[0].getComponent().getClassName().equals(name));
		// Building from the captured intent hands its extras to the new activity, as a real launch
		// would.
		return Robolectric.buildActivity(HomeworkActivity.class, intent[0]).setup().get();
	}

	/** Course menu 课程作业 → the course's list → open → answer → Back → reopen → 交卷 → answers → Back: the list shows the score. */
	@Test
	@Config(shadows = { ShadowSandboxAuthority.class, ShadowTabGroup.class })
	public void j7_courseMenuToSubmittedAnswers() throws Exception {
		MyCourseActivity courses = courseTab();
		openMenu(courses, "课程作业");
		assertTrue(courses.currentPage instanceof HomeworkListPage);
		assertEquals("课程作业", courses.currentPage.title);
		ListView homeworks = find(courses.currentPage, ListView.class, "");
		// Header and footer rows are subtracted, so the wait ends only when exactly one homework
		// row has loaded.
		waitFor(() -> homeworks.getCount() - homeworks.getHeaderViewsCount() - homeworks.getFooterViewsCount() == 1);
		// The first real row sits at position getHeaderViewsCount(), right after the headers.
		View item = homeworks.getAdapter().getView(homeworks.getHeaderViewsCount(), null, homeworks);
		assertTrue(item instanceof BaseHomeworkView && texts(item).contains("第一章 会计基础练习"));

		item.performClick();
		HomeworkActivity a = started(courses);
		option(show(a, 0), "B").performClick();
		option(show(a, 2), "A").performClick();
		// Back with unsubmitted answers must close the screen, leaving the answers only in the
		// cache.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());

		// reopened: the kept copy matches the list's submit time, so it is not fetched again
		item.performClick();
		a = started(courses);
		// Both opens together made exactly one detail request, so the second open used the kept
		// copy.
		assertEquals(1, Collections.frequency(server.requests, "www.online-school.example:18888/Course/GetCourseOnlineExerciseDetail"));
		assertTrue(option(show(a, 0), "B").isChecked());

		// right_text is the submit (交卷) button in the title bar.
		a.findViewById(R.id.right_text).performClick();
		JSONObject row = server.rows("xncj_homework").get(0);
		// The upload runs in the background, so the test polls until the row gains
		// StudentAnswerList before reading the score.
		waitFor(() -> row.has("StudentAnswerList"));
		assertEquals("20", row.getString("Score"));
		JSONArray answers = new JSONArray(row.getString("StudentAnswerList"));
		assertEquals(2, answers.length());
		// Two questions were answered, 1_1 and 3_1, so the second entry is 3_1 with the A chosen
		// before Back.
		assertEquals("3_1", answers.getJSONObject(1).getString("QuestionId"));
		assertEquals("A", answers.getJSONObject(1).getString("StudentAnswer"));
		HomeworkActivity shown = a;
		// A successful submit switches the current flipper to the answer flipper.
		waitFor(() -> shown.currentViewFlipperAbstract == shown.answerFlipperAbstract);
		assertTrue(texts(a.answerFlipperAbstract).contains("正确答案：B"));
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Delivering a cancelled result to the course screen is what makes the list reload and
		// show the score.
		shadowOf(courses).receiveResult(a.getIntent(), Activity.RESULT_CANCELED, null);
		waitFor(() -> texts(homeworks.getAdapter().getView(homeworks.getHeaderViewsCount(), null, homeworks)).contains("得分：20"));
	}

	/** Each question type is cached as soon as it is answered and shown again on reopening. */
	@Test
	public void answersAreCachedPerTypeAndRestored() {
		HomeworkActivity a = open();
		// Cache keys are group and question sequences joined by "_", plus a sub-question sequence
		// for compound questions, as in 4_1_2.
		BaseHomeworkCacheManager cache = a.controller.cacheManager;
		option(show(a, 0), "B").performClick();
		BaseQuestionView multi = show(a, 1);
		option(multi, "A").performClick();
		option(multi, "B").performClick();
		// B is clicked twice on the multiple-choice question, so it ends unticked: A, B, B and C
		// leave A and C, cached as the JSON array ["A","C"].
		option(multi, "B").performClick();
		option(multi, "C").performClick();
		option(show(a, 2), "A").performClick();
		option(sub(show(a, 3), 1), "B").performClick();
		option(sub(show(a, 4), 0), "A").performClick();

		assertEquals("B", cache.get("1_1"));
		assertEquals("[\"A\",\"C\"]", cache.get("2_1"));
		assertEquals("A", cache.get("3_1"));
		assertEquals("B", cache.get("4_1_2"));
		// The sub-question that was never answered reads as an empty string, not as null.
		assertEquals("", cache.get("4_1_1"));
		assertEquals("A", cache.get("5_1_1"));
		a.finish();

		// open() builds a new component, so the ticks below are restored from the stored cache
		// rather than from the old activity.
		a = open();
		assertTrue(option(show(a, 0), "B").isChecked());
		multi = show(a, 1);
		assertTrue(option(multi, "A").isChecked() && option(multi, "C").isChecked());
		assertFalse(option(multi, "B").isChecked());
		assertTrue(option(show(a, 2), "A").isChecked());
		assertFalse(option(show(a, 2), "B").isChecked());
		assertTrue(option(sub(show(a, 3), 1), "B").isChecked());
		assertTrue(option(sub(show(a, 4), 0), "A").isChecked());

		// unticking every option of a multiple-choice question removes its cached answer
		option(multi, "A").performClick();
		option(multi, "C").performClick();
		assertEquals("", cache.get("2_1"));
	}

	/** 答案 shows the answer of the question on screen; 题目 returns to the same, kept question views. */
	@Test
	public void contentAnswerSwitchKeepsPosition() {
		HomeworkActivity a = open();
		// On this true/false question option B is 错误, which the answer view then reports as the
		// user's answer.
		option(show(a, 2), "B").performClick();
		// The child count taken before switching shows later that returning to the questions
		// builds no new views.
		int built = a.questionFlipperAbstract.getContainer().getChildCount();

		a.homeworkTitleView.findViewById(R.id.answer).performClick();
		assertSame(a.answerFlipperAbstract, a.currentViewFlipperAbstract);
		assertEquals(2, a.answerFlipperAbstract.displayedChildIndex);
		String answer = texts(a.answerFlipperAbstract.questionViewMap.get(2));
		assertTrue(answer, answer.contains("你的答案：错误") && answer.contains("正确答案：正确"));
		// Options in the answer view are disabled, so answers cannot be changed there.
		assertFalse(option(a.answerFlipperAbstract.questionViewMap.get(2), "B").isEnabled());

		a.homeworkTitleView.findViewById(R.id.topic).performClick();
		assertSame(a.questionFlipperAbstract, a.currentViewFlipperAbstract);
		assertEquals(2, a.questionFlipperAbstract.displayedChildIndex);
		assertEquals(built, a.questionFlipperAbstract.getContainer().getChildCount());
		assertTrue(option(a.questionFlipperAbstract.questionViewMap.get(2), "B").isChecked());
	}

	/** The answer position is found by question id; an unknown question maps to the first answer. */
	@Test
	public void answerIndexFollowsQuestionId() {
		HomeworkActivity a = open();
		BaseHomework homework = HomeworkActivity.homework;
		homework.answer = new BaseHomeworkAnswer();
		// With the five content questions q0 to q4, reversing gives q4..q0 and subList(1, 5) keeps
		// q3, q2, q1 and q0 as the answer list.
		List<BaseQuestion> reversed = new ArrayList<BaseQuestion>(Arrays.asList(homework.content.questions));
		Collections.reverse(reversed);
		homework.answer.questions = reversed.subList(1, 5).toArray(new BaseQuestion[4]);

		// Traced through that list, q0 sits at answer index 3, and q4, which is missing from it,
		// maps to 0.
		assertEquals(3, a.controller.getAIndexByQIndex(0));
		assertEquals(0, a.controller.getAIndexByQIndex(4));
		// Question 1 is at answer index 2 in the reversed list, so pressing 答案 there shows the
		// answer at index 2.
		show(a, 1);
		a.homeworkTitleView.findViewById(R.id.answer).performClick();
		assertEquals(2, a.answerFlipperAbstract.displayedChildIndex);
		assertTrue(texts(a.answerFlipperAbstract.questionViewMap.get(2)).contains("下列属于资产的有"));
	}

	/** 交卷 without answers uploads nothing; a refused upload keeps the answers for another try. */
	@Test
	public void submitFailureKeepsAnswers() throws Exception {
		HomeworkActivity a = open();
		View submit = a.findViewById(R.id.right_text);
		// With no answers the button only shows a toast; the row check below confirms nothing was
		// uploaded.
		submit.performClick();
		assertEquals("尚未做题，请做题后再交卷", ShadowToast.getTextOfLatestToast());

		option(show(a, 0), "B").performClick();
		// An invalid session key makes the stub server refuse the upload.
		App.user.collegeSessionKey = "expired";
		submit.performClick();
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("交卷失败"));
		assertEquals("交卷失败：会话已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertFalse(server.rows("xncj_homework").get(0).has("StudentAnswerList"));
		// After the refusal the cached answer and the question view both stay, so the user can
		// submit again.
		assertEquals("B", a.controller.cacheManager.get("1_1"));
		assertSame(a.questionFlipperAbstract, a.currentViewFlipperAbstract);
	}
	/** A question group of a type neither parser knows is skipped; the other groups keep their order. */
	@Test
	public void unknownQuestionGroupIsSkipped() throws Exception {
		BaseQuestion[] xncj = new elearning.xncj.manager.QuestionParser().parseQuestionGroups(new JSONArray(
				"[{\"Sequence\":\"1\",\"Type\":\"填空题\",\"Questions\":[{\"Sequence\":\"1\"}]},"
				+ "{\"Sequence\":\"2\",\"Type\":\"判断题\",\"Questions\":[{\"Sequence\":\"1\",\"Topic\":\"借贷平衡\"}]}]"));
		// The fill-in group is dropped, so one question is left; its id is built from the group
		// and question sequences, and its order starts at 1 again.
		assertEquals(1, xncj.length);
		assertEquals("2_1", xncj[0].id);
		assertEquals(1, xncj[0].order);
		// The dllg parser gives group types as numbers; type 5 is skipped, type 3 is kept and
		// takes its id from the ID field.
		BaseQuestion[] dllg = new elearning.dllg.manager.QuestionParser().parseQuestionGroups(new JSONArray(
				"[{\"Sequence\":\"1\",\"Type\":5,\"QuestionList\":[{\"ID\":\"F1\"}]},"
				+ "{\"Sequence\":\"2\",\"Type\":3,\"QuestionList\":[{\"ID\":\"J1\",\"AnswerList\":[]}]}]"));
		assertEquals(1, dllg.length);
		assertEquals("J1", dllg[0].id);
	}
}
