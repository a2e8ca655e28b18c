/*
 * Homework controller whose content questions come flattened from question sets, and whose exit
 * check guards unsubmitted work. canExit returns true at once when the homework is completed or no
 * answers are cached. Otherwise it shows a dialog and returns false, and the dialog's buttons
 * later either submit or finish the activity.
 */
package elearning;

import android.app.Dialog;

import elearning.entity.BaseQuestion;
import elearning.entity.SchoolHomeworkContentManager;
import elearning.entity.ZGDZ_HomeworkContent;
import elearning.util.DialogListener;
import elearning.util.DialogUtil;

/**
 * ZGDZ作业：题目按大题组织；有未交的答案时退出前询问是否交卷
 */
public class ZGDZ_HomeworkActivityController extends BaseHomeworkActivityController {

	public ZGDZ_HomeworkActivityController(HomeworkActivity activity) {
		super(activity);
	}

	BaseQuestion[] getContentQuestions(ZGDZ_HomeworkContent content) {
		return SchoolHomeworkContentManager.flatten(content.questionSets);
	}

	@Override
	public boolean canExit() {
		if (homework.hasCompleted() || !cacheManager.hasCache())
			return true;
		DialogUtil dialogUtil = new DialogUtil(activity);
		dialogUtil.setMessage("作业尚未提交，是否交卷？");
		dialogUtil.setPositiveButton("交卷");
		dialogUtil.setCancelButton("退出");
		dialogUtil.setDialogListener(new DialogListener() {
			@Override
			public void positive(Dialog dialog) {
				dialog.cancel();
				submit();
			}

			@Override
			public void cancel(Dialog dialog) {
				dialog.cancel();
				activity.finish();
			}
		});
		dialogUtil.showDialog();
		// false keeps the activity open while the dialog decides what happens next.
		return false;
	}
}
