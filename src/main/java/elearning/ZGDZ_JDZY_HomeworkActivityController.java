/*
 * Homework controller that stamps StartTime on the first content load and EndTime at submit, both
 * as epoch-millisecond strings. For completed homework it shows the stored answers itself instead
 * of using the parent's answer loading.
 */
package elearning;

import elearning.entity.ZGDZ_HomeworkContent;
import elearning.view.question.BaseQuestionView;

import java.util.Date;

public class ZGDZ_JDZY_HomeworkActivityController extends ZGDZ_HomeworkActivityController {

    public ZGDZ_JDZY_HomeworkActivityController(HomeworkActivity activity) {
        super(activity);
    }

    @Override
    public void submit() {
        homework.content.setData("EndTime", new Date().getTime() + "");
        super.submit();
    }

    @Override
    public void loadHomeworkContent() {
        // Only the first load sets StartTime, so reopening keeps the original start.
        if (homework.content.getData("StartTime") == null) {
            homework.content.setData("StartTime", new Date().getTime() + "");
        }
        super.loadHomeworkContent();
    }

    @Override
    public void loadHomeworkAnswer() {
        if (!homework.hasCompleted()) {
            super.loadHomeworkAnswer();
        } else {
            ZGDZ_HomeworkContent answer = (ZGDZ_HomeworkContent) homework.answer;
            // Questions are built from the answer once and then reused.
            if (answer.questions == null) {
                homework.answer.questions = getContentQuestions(answer);
            }
            // Adds the displayed question's answer view only if the flipper does not already hold
            // it.
            if (!ViewFlipperContain()) {
                BaseQuestionView v = getQuestionView(homework.answer.questions[activity.currentViewFlipperAbstract.displayedChildIndex],true);
                if (v != null) {
                    addQuestionView(v);
                }
            }
        }
    }

}
