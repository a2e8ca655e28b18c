/*
 * Opens course pages in MyCourseActivity by page id and checks e-books, the survey and course
 * notices against the test server's rows and requests. setUp logs in and picks course C001. open
 * resets the dialog shadow so dialogText sees only dialogs raised by the page just opened.
 */
package elearning;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.feifanuniv.elearningmain.R;

import ebook.entity.AuthorizeControler;
import ebook.page.component.DeliveryEBookView;
import elearning.course.notice.page.NoticeDetailPage;
import elearning.view.Page;

import java.io.File;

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
import org.robolectric.shadows.ShadowWebView;

/** E-books, survey and course notices as MyCourseActivity opens them. */
@RunWith(RobolectricTestRunner.class)
public class CourseToolsTest extends TestSupport {
	private CustomActivity course;

	@Before
	public void setUp() throws Exception {
		login(App.SchoolType.XNCJ, "xncj2014001");
		// The static is cleared before the activity is built.
		MainActivity.instance = null;
		course = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
		// Set after the activity is built; tests that need another course call setCourse again.
		setCourse("C001");
	}

	private static String dialogText() {
		// Gives "" when no dialog has been shown, otherwise the message as a string.
		return ShadowAlertDialog.getLatestAlertDialog() == null ? ""
				: "" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
	}

	private Page open(int pageId) {
		// Without this reset, a dialog from the previous page could satisfy the next wait.
		ShadowAlertDialog.reset();
		course.openNewPage(pageId);
		return course.currentPage;
	}

	@Test
	public void ebooksListEpubDownloadsAndOpensOthersAreRefused() throws Exception {
		// Page 122 lists the course's e-books in ebook_container.
		Page page = open(122);
		final LinearLayout books = page.findViewById(R.id.ebook_container);
		waitFor(() -> books.getChildCount() == 3);
		assertTrue(books.getChildAt(2) instanceof DeliveryEBookView);

		books.getChildAt(0).performClick();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent viewer = shadowOf(app).getNextStartedActivity();
		// The first book is downloaded into a per-course folder and opened; its size must match
		// the server's 297-byte file.
		assertTrue(viewer.getData().getPath().endsWith("/ebook/C001/course_reader.epub"));
		assertEquals(297, new File(viewer.getData().getPath()).length());

		books.getChildAt(1).performClick();
		// The second book needs authorization; the server refuses it, the state becomes unable and
		// no viewer is started.
		waitFor(() -> dialogText().startsWith("服务不可用"));
		assertTrue(server.requests.contains("ufs.campus-portal.example:8080/EBook/Authorize"));
		assertEquals(AuthorizeControler.AuthorizeType.unable, AuthorizeControler.getInstance(app).getAuthorizeState());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void ebooksAndSurveyWithoutDataOrNetwork() throws Exception {
		// C002 has no e-books or survey rows, so both pages report "暂无数据".
		setCourse("C002");
		open(122);
		waitFor(() -> dialogText().equals("暂无数据"));
		course.goBackPage();
		open(136);
		waitFor(() -> dialogText().equals("暂无数据"));
		course.goBackPage();
		App.user.ufsSessionKey = "expired"; // the survey cannot be read: 提交 has nothing to send
		open(136);
		waitFor(() -> dialogText().equals("暂无数据"));
		// The submit button is still consumed even with no survey to send.
		assertTrue(course.currentPage.onRightElementPressed());
		course.goBackPage();

		setCourse("C003");
		// Reports no active network and broadcasts the change, and also sets an HTTP proxy port,
		// so the e-book page shows the network error.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		System.setProperty("http.proxyPort", "9");
		open(122);
		waitFor(() -> dialogText().startsWith("网络状态异常"));
	}

	/** from MainActivity's course menu; submitted with the title bar's button */
	@Test
	@Config(shadows = { ShadowSandboxAuthority.class, ShadowTabGroup.class })
	public void surveyNeedsEveryAnswerThenSubmitsThem() throws Exception {
		// The survey is reached through MainActivity's course tab, so its title and submit button
		// are in MainActivity's bar.
		MyCourseActivity courses = courseTab();
		openMenu(courses, "问卷调查");
		MainActivity main = courses.mainActivity;
		assertEquals("问卷调查", text(main, R.id.center_element));
		View submit = main.findViewById(R.id.right_img);
		assertEquals(View.VISIBLE, submit.getVisibility());
		final LinearLayout items = courses.currentPage.findViewById(R.id.survey_item);
		waitFor(() -> items.getChildCount() == 2);
		assertEquals("1.本课程的难度如何？", ((TextView) items.getChildAt(0).findViewById(R.id.survey_question)).getText().toString());
		RadioGroup first = items.getChildAt(0).findViewById(R.id.survey_group);
		// The first question offers three options; the second one is chosen.
		assertEquals(3, first.getChildCount());
		((RadioButton) first.getChildAt(1)).setChecked(true);

		submit.performClick();
		// With only one of two questions answered, nothing is sent and a toast asks for the rest.
		assertEquals("您还有选项没做哦，请完成后提交", ShadowToast.getTextOfLatestToast());

		RadioGroup second = items.getChildAt(1).findViewById(R.id.survey_group);
		((RadioButton) second.getChildAt(0)).setChecked(true);
		submit.performClick();
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject row = server.rows("survey_answers").get(0);
		assertEquals("xncj2014001", row.getString("LoginId"));
		assertEquals("C001", row.getString("CourseId"));
		String answers = row.getString("Answers");
		// The second option of question 1 is stored as OptionId 102 with text 适中, and the first
		// option of question 2 as 201.
		assertTrue(answers, answers.contains("\"OptionId\":102") && answers.contains("\"Option\":\"适中\"")
				&& answers.contains("\"OptionId\":201"));
	}

	@Test
	public void noticesPageUpToTotalAndOpenDetail() throws Exception {
		// Adds 22 older notices to C001, each with a later /Date(ms)/ time than the one before.
		for (int i = 0; i < 22; i++) {
			server.table("course_notices").put(new JSONObject().put("Id", "M" + i).put("CourseId", "C001")
					.put("Title", "旧通知" + i).put("PublishTime", "/Date(" + (1600000000000L + i) + ")/"));
		}
		Page page = open(170);
		final ListView list = page.findViewById(R.id.notice_listview);
		// header + rows + footer
		waitFor(() -> list.getCount() == 22);
		// Position 1 is the first row after the header.
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("期中考试安排", ((TextView) first.findViewById(R.id.listview_item_1_text)).getText().toString());
		assertEquals("教务处", ((TextView) first.findViewById(R.id.type)).getText().toString());
		// Reusing the first row's view checks that a row without a publisher hides the type label
		// that was shown before.
		View reused = list.getAdapter().getView(4, first, list); // a notice without publisher
		assertEquals(View.GONE, reused.findViewById(R.id.type).getVisibility());

		// The footer loads the next page, which adds five rows; a second click loads nothing more
		// once the total is reached.
		clickFooter(list);
		waitFor(() -> list.getCount() == 27);
		clickFooter(list);
		ShadowLooper.idleMainLooper();
		assertEquals(27, list.getCount());

		// Position 1 opens the newest notice in NoticeDetailPage.
		list.performItemClick(null, 1, 0);
		waitFor(() -> course.currentPage instanceof NoticeDetailPage
				&& "期中考试安排".equals(((TextView) course.currentPage.findViewById(R.id.news_detail_title)).getText().toString()));
		WebView web = course.currentPage.findViewById(R.id.news_detail_content);
		ShadowWebView.LoadDataWithBaseURL data = shadowOf(web).getLastLoadDataWithBaseURL();
		assertTrue(data.data.contains("期中考试在第十周进行"));

		// Back first steps back inside the WebView while it can, and only then returns to the
		// notice list.
		shadowOf(web).setCanGoBack(true);
		assertTrue(course.currentPage.onBackKeyDown());
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		shadowOf(web).setCanGoBack(false);
		assertTrue(course.currentPage.onBackKeyDown());
		assertTrue(course.currentPage instanceof elearning.course.notice.page.CourseNoticePage);
	}

	private static void clickFooter(ListView list) {
		// The last adapter position is the footer, so its view is built and clicked.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
	}
}
