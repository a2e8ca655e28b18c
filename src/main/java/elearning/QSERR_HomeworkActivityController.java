/*
 * Controls homework that submits cached answers in the background and then shows a result dialog.
 * submit() uploads through cacheManager in doThread and reports back in doUI. There, a returned
 * upload result becomes homework.answer and drives the dialog, which either loads the answer view
 * or exits. canExit always allows leaving and drops any stored answer.
 */
package elearning;

import android.app.Dialog;
import android.os.Bundle;

import elearning.entity.QS_HomeworkContent;
import elearning.entity.err.QSERR_HomeworkCacheManager;
import elearning.entity.err.QSERR_HomeworkContent;
import elearning.util.DialogListener;
import elearning.util.DialogUtil;
import elearning.util.ToastUtil;
import elearning.util.asyn.AsynCallback;

/**
 * 提供作业的控制
 */
public class QSERR_HomeworkActivityController extends QS_HomeworkActivityController {

	public QSERR_HomeworkActivityController(HomeworkActivity activity) {
		super(activity);
	}

	@Override
	public boolean canExit() {
		homework.answer = null;
		return true;
	}

	@Override
	public void submit() {
		// With nothing cached there is nothing to upload, so the user is only told to answer the
		// questions first.
		if (!activity.controller.cacheManager.hasCache()) { // 无缓存
			ToastUtil.toast(activity, "尚未做题，请做题后再交卷");
		} else {
			// The callback is created on the first submit and reused on later submits.
			if (asynCallback == null) {
				asynCallback = new AsynCallback(XBGY_HomeworkActivityController.class.getSimpleName(), handler) {
					@Override
					public void doUI(int what, Object obj, Bundle data) {
						// doThread sends 1 when upload returns true and 0 otherwise.
						switch (what) {
						case 0:
							submitFailed();
							break;
						case 1:
							ToastUtil.toast(activity, "交卷成功");
							QSERR_HomeworkCacheManager manager = (QSERR_HomeworkCacheManager) cacheManager;
							QSERR_HomeworkContent content = manager.getUploadResult();
							if (content != null) {
								homework.answer = content;
								showResultDialog(content.comment, content.rightQuestionNum);
							} else {
								// With no upload result there is nothing to show, so the activity
								// exits straight away.
								activity.exit();
							}
							break;
						}
					}

					@Override
					public void doThread() {
						activity.showLoadingView("正在交卷");
						boolean ret = cacheManager.upload(homework);
						sendMessage(ret == true ? 1 : 0);
						activity.hideLoadingView();
					}
				};
			}
			asynCallback.run();
		}
	}

	@Override
	public void onShowContentWhileHomeworkCompleted() {
		changeTisp("正在查看答案，不能答题");
	}

	/**
	 * 显示交卷后结果弹窗
	 */
	public void showResultDialog(String comment, final int rightQuestionNum) {
		DialogUtil dialogUtil = new DialogUtil(activity);
		dialogUtil.setMessage(comment);
		// With zero right answers the dialog has a single exit button. Otherwise exit becomes the
		// cancel button and view-details becomes the positive button, which loads the answer.
		if (rightQuestionNum != 0) {
			dialogUtil.setCancelButton("退出");
			dialogUtil.setPositiveButton("查看详情");
		} else {
			dialogUtil.setPositiveButton("退出");
		}
		dialogUtil.setDialogListener(new DialogListener() {

			@Override
			public void positive(Dialog dialog) {
				if (rightQuestionNum != 0) {
					activity.loadHomeworkAnswer();
				} else {
					activity.exit();
				}
				dialog.cancel();
			}

			@Override
			public void cancel(Dialog dialog) {
				dialog.cancel();
				activity.exit();
			}
		});
		dialogUtil.showDialog();
	}

	@Override
	public void loadHomeworkAnswer() {
		if (homework.answer != null) {
			QS_HomeworkContent content = (QS_HomeworkContent) homework.answer;
			// The question array is filled from the content only when it is missing, before the
			// superclass loads the answer.
			if (content.questions == null) {
				homework.answer.questions = getContentQuestions(content);
			}
		}
		super.loadHomeworkAnswer();
	}

}
