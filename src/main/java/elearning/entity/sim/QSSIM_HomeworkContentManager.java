/*
 * Sets up the school content manager for QS with its own code table, producing QS_HomeworkContent
 * objects. The parser replaces the base mapping outright: 11 is single choice, 21 to 23 are
 * comprehension questions whose sub-items are parsed recursively, and 31 is essay.
 */
package elearning.entity.sim;

import android.content.Context;

import elearning.QS_HtmlReloverAction;
import elearning.entity.BaseComprehendQuestion;
import elearning.entity.BaseEssayQuestion;
import elearning.entity.BaseHomeworkContent;
import elearning.entity.BaseQuestion;
import elearning.entity.BaseSingleQuestion;
import elearning.entity.QS_HomeworkContent;
import elearning.entity.SchoolHomeworkContentManager;
import elearning.entity.question.SchoolQuestionParser;

/**
 * QS的作业内容：题型11单选，21~23综合，31问答；按题组保存
 */
public class QSSIM_HomeworkContentManager extends SchoolHomeworkContentManager {

	public QSSIM_HomeworkContentManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new QS_HtmlReloverAction());
	}

	@Override
	protected SchoolQuestionParser getParser() {
		return new SchoolQuestionParser() {
			@Override
			protected BaseQuestion create(int type) {
				switch (type) {
				case 11:
					return named(new BaseSingleQuestion(), "单选题");
				case 21:
				case 22:
				case 23:
					return named(new BaseComprehendQuestion(), "综合题");
				case 31:
					return named(new BaseEssayQuestion(), "问答题");
				}
				// Any other code, the base parser's 1 to 5 included, gives null, so those items
				// are skipped.
				return null;
			}
		};
	}

	@Override
	protected BaseHomeworkContent newContent() {
		return new QS_HomeworkContent();
	}
}
