/*
 * Homework controller that submits cached answers in the background, builds a view for each
 * numbered question type, and offers to show answers after a scored submission. submit runs a
 * single reused callback: doThread uploads and sends a result code, and doUI acts on it. A result
 * of type 2 replaces the current homework and opens the score dialog. That dialog's confirm button
 * marks the content completed before loading answers.
 */
package elearning;

import android.app.Dialog;
import android.os.Bundle;

import elearning.entity.BaseEssayQuestion;
import elearning.entity.BaseGapFillingQuestion;
import elearning.entity.BaseHomework;
import elearning.entity.BaseMultiQuestion;
import elearning.entity.BaseQuestion;
import elearning.entity.BaseSingleQuestion;
import elearning.entity.BaseYornQuestion;
import elearning.entity.ZSDX_Homework;
import elearning.entity.question.ZSDX_ClozeFillingQuestion;
import elearning.entity.question.ZSDX_FileUploadQuestion;
import elearning.entity.question.ZSDX_MatchColumnQuestion;
import elearning.util.DialogListener;
import elearning.util.DialogUtil;
import elearning.util.ToastUtil;
import elearning.util.asyn.AsynCallback;
import elearning.view.question.BaseEssayQuestionView;
import elearning.view.question.BaseGapFillingQuestionView;
import elearning.view.question.BaseQuestionView;
import elearning.view.question.BaseYornQuestionView;
import elearning.view.question.ZSDX_ClozeFillingQuestionView;
import elearning.view.question.ZSDX_FileUploadQuestionView;
import elearning.view.question.ZSDX_MatchColumnQuestionView;
import elearning.view.question.ZSDX_MultiQuestionView;
import elearning.view.question.ZSDX_SingleQuetionView;

import java.util.Date;

public class ZSDX_HomeworkActivityController extends BaseHomeworkActivityController {

	public ZSDX_HomeworkActivityController(HomeworkActivity activity) {
		super(activity);
	}

	@Override
	public boolean canExit() {
		return true;
	}

	@Override
	public void submit() {
		// Nothing is uploaded while the cache is empty; the user is told to answer first.
		if (!cacheManager.hasCache()) {
			ToastUtil.toast(activity, "尚未做题，请做题后再交卷");
			return;
		}
		// The callback is built once and reused on later submits.
		if (asynCallback == null) {
			asynCallback = new AsynCallback(XBGY_HomeworkActivityController.class.getSimpleName(), handler) {

				@Override
				public void doUI(int what, Object obj, Bundle bundle) {
					// Codes from doThread: 0 means the upload failed, 1 means success and then
					// exit, 2 means success with a score to show.
					switch (what) {
					case 0:
						submitFailed();
						break;
					case 1:
						ToastUtil.toast(activity, "交卷成功");
						activity.exit();
						break;
					case 2:
						ToastUtil.toast(activity, "交卷成功");
						homework = (BaseHomework) obj;
						showAnswerDialog();
						break;
					}
				}

				@Override
				public void doThread() {
					// EndTime is stamped as epoch milliseconds before the upload, on the content
					// being uploaded.
					homework.content.setData("EndTime", new Date().getTime() + "");
					activity.showLoadingView("正在交卷");
					ZSDX_Homework result = (ZSDX_Homework) cacheManager.uploadContent(homework);
					// A null result counts as failure; the content manager is cleared only after a
					// successful upload.
					if (result == null) {
						sendMessage(0);
					} else {
						contentManager.clear();
						if (result.type == 2) {
							sendMessage(2, result);
						} else {
							sendMessage(1, result);
						}
					}
					// The loading view is hidden on both the failure and success paths.
					activity.hideLoadingView();
				}
			};
		}
		asynCallback.run();
	}

	@Override
	public BaseQuestionView getQuestionView(BaseQuestion question, boolean showAnswer) {
		BaseQuestionView v = null;
		if (question != null) {
			// Type codes 1 to 8 pick the view; any other type, or a null question, gives null.
			switch (question.type) {
			case 1:
				v = new ZSDX_SingleQuetionView(activity, (BaseSingleQuestion) question, this.cacheManager, showAnswer);
				break;
			case 2:
				v = new ZSDX_MultiQuestionView(activity, (BaseMultiQuestion) question, this.cacheManager, showAnswer);
				break;
			case 3:
				v = new BaseYornQuestionView(activity, (BaseYornQuestion) question, this.cacheManager, showAnswer);
				break;
			case 4:
				v = new BaseEssayQuestionView(activity, (BaseEssayQuestion) question, this.cacheManager, showAnswer);
				break;
			case 5:
				v = new BaseGapFillingQuestionView(activity, (BaseGapFillingQuestion) question, this.cacheManager,
						showAnswer);
				break;
			case 6:
				v = new ZSDX_FileUploadQuestionView(activity, (ZSDX_FileUploadQuestion) question, this.cacheManager,
						showAnswer);
				break;
			case 7:
				v = new ZSDX_ClozeFillingQuestionView(activity, (ZSDX_ClozeFillingQuestion) question, this.cacheManager,
						showAnswer);
				break;
			case 8:
				v = new ZSDX_MatchColumnQuestionView(activity, (ZSDX_MatchColumnQuestion) question,
						this.cacheManager, showAnswer);
				break;
			}
		}
		return v;
	}

	public void showAnswerDialog() {
		DialogUtil dialogUtil = new DialogUtil(activity);
		// The score comes from the homework replaced in doUI, that is, the uploaded result.
		dialogUtil.setMessage("本次得分为:" + this.homework.answer.latestScore + "分,是否查看答案？");
		dialogUtil.setPositiveButton("查看答案");
		dialogUtil.setCancelButton("返回");
		dialogUtil.setDialogListener(new DialogListener() {
			@Override
			public void positive(Dialog dialog) {
				dialog.cancel();
				// Set before loadHomeworkAnswer runs, so that call sees the content as completed.
				homework.content.hasCompleted = true;
				activity.loadHomeworkAnswer();
			}

			@Override
			public void cancel(Dialog dialog) {
				dialog.cancel();
				activity.exit();
			}

		});
		dialogUtil.showDialog();
	}
}
