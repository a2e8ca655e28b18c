/*
 * Shared school homework content whose parser turns type codes 3 and 4 into essay and
 * comprehensive questions.
 */
package elearning.entity;

import android.content.Context;

import elearning.QSXT_HtmlReloverAction;
import elearning.entity.question.SchoolQuestionParser;

/**
 * QSXT的作业内容：题型1单选，2多选，3问答，4综合
 */
public class QSXT_HomeworkContentManager extends SchoolHomeworkContentManager {

	public QSXT_HomeworkContentManager(Context context, String courseId, String homeworkId) {
		super(context, courseId, homeworkId, new QSXT_HtmlReloverAction());
	}

	@Override
	protected SchoolQuestionParser getParser() {
		return new SchoolQuestionParser() {
			@Override
			protected BaseQuestion create(int type) {
				switch (type) {
				case 3:
					return named(new BaseEssayQuestion(), "问答题");
				case 4:
					return named(new BaseComprehendQuestion(), "综合题");
				}
				// Codes 1, 2 and every other code fall back to the base parser's mapping.
				return super.create(type);
			}
		};
	}
}
