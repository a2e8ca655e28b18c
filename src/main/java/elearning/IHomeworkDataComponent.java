/*
 * Describes the parts of one homework flow: its type, the list, content, answer and cache
 * managers, the activity controller, the list view and the HTML image rewriter.
 */
package elearning;

import elearning.data.HtmlReloverAction;
import elearning.entity.BaseHomeworkAnswerManager;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.BaseHomeworkContentManager;
import elearning.entity.BaseHomeworkManager;
import elearning.view.page.BaseHomeworkListPage;
import elearning.view.page.component.BaseHomeworkView;

/**
 * 作业组件：一种作业流程的各个部件
 */
public interface IHomeworkDataComponent {

	HomeworkTypeFactory.HomeworkType getHomeworkType();

	BaseHomeworkManager getHomeworkManager();

	/**
	 * The content, answer and cache managers are created per homework id; the list manager takes
	 * none.
	 */
	BaseHomeworkContentManager getHomeworkContentManager(String homeworkId);

	BaseHomeworkAnswerManager getHomeworkAnswerManager(String homeworkId);

	BaseHomeworkCacheManager getCacheManager(String homeworkId);

	BaseHomeworkActivityController getHomeworkActivityController(HomeworkActivity activity);

	BaseHomeworkView getHomeworkView(BaseHomeworkListPage page);

	HtmlReloverAction getHtmlReloverAction();
}
