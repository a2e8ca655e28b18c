/*
 * Fetches the latest submitted answers from the school host's answer endpoint, falling back to the
 * base request, and parses them with the content manager.
 */
package elearning.entity;

import android.content.Context;
import android.os.Bundle;

/**
 * 作业答案：与作业内容相同的结构，带学生最近一次交卷的答案和得分
 */
public class SchoolHomeworkAnswerManager extends BaseHomeworkAnswerManager {

	protected SchoolHomeworkContentManager contentManager;

	public SchoolHomeworkAnswerManager(Context context, String courseId, String homeworkId, SchoolHomeworkContentManager contentManager) {
		super(context, courseId, homeworkId);
		this.contentManager = contentManager;
	}

	@Override
	protected String getResponseString(Bundle bundle) {
		String response = SchoolHomeworkManager.post(SchoolHomeworkManager.url(contentManager.action, SchoolHomeworkManager.ANSWER),
				SchoolHomeworkManager.params("ExerciseId", homeworkId));
		// A failed school request returns null, which triggers the base class request instead.
		return response != null ? response : super.getResponseString(bundle);
	}

	@Override
	protected BaseHomeworkAnswer parse(String responseString) {
		BaseHomeworkContent answer = contentManager.parse(responseString);
		if (answer != null)
			answer.hasCompleted = true;
		return answer;
	}
}
