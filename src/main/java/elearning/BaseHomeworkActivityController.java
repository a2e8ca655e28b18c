/*
 * Drives a homework screen. It takes the homework and its cache and content managers from
 * HomeworkActivity's static fields, builds the question view only for the page the view flipper
 * shows, and submits the cached answers. Loading picks either the content set or the answer set,
 * then adds a view only when the shown index has none yet. Tips and submit results go through the
 * main-thread handler, and exit drops whatever is still pending on it.
 */
package elearning;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import elearning.connection.ResponseError;
import elearning.entity.BaseEssayQuestion;
import elearning.entity.BaseGapFillingQuestion;
import elearning.entity.BaseHomework;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.BaseHomeworkContentManager;
import elearning.entity.BaseMultiQuestion;
import elearning.entity.BaseQuestion;
import elearning.entity.BaseSingleQuestion;
import elearning.entity.BaseYornQuestion;
import elearning.util.ToastUtil;
import elearning.util.asyn.AsynCallback;
import elearning.view.question.BaseEssayQuestionView;
import elearning.view.question.BaseGapFillingQuestionView;
import elearning.view.question.BaseMultiQuestionView;
import elearning.view.question.BaseQuestionView;
import elearning.view.question.BaseSingleQuestionView;
import elearning.view.question.BaseYornQuestionView;

/**
 * 作业界面的控制：按题目建视图（只建当前显示的那一题）、交卷、提示
 */
public class BaseHomeworkActivityController {

	/**
	 * Bound to the main looper, so posts from worker threads update views on the UI thread.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());
	public HomeworkActivity activity;
	public BaseHomework homework;
	public BaseHomeworkCacheManager cacheManager;
	public BaseHomeworkContentManager contentManager;
	public AsynCallback asynCallback;

	public BaseHomeworkActivityController(HomeworkActivity activity) {
		this.activity = activity;
		// HomeworkActivity.homework must be non-null before construction, since its id keys both
		// managers.
		this.homework = HomeworkActivity.homework;
		cacheManager = HomeworkActivity.dataComponent.getCacheManager(homework.id);
		contentManager = HomeworkActivity.dataComponent.getHomeworkContentManager(homework.id);
	}

	/** 当前显示的题目视图是否已建 */
	public boolean ViewFlipperContain() {
		ViewFlipperAbstract flipper = activity.currentViewFlipperAbstract;
		// The map is keyed by child index, so this asks whether the shown index already has a
		// view.
		return flipper.questionViewMap.containsKey(flipper.displayedChildIndex);
	}

	public boolean canExit() {
		return true;
	}

	/** 按题目实体的类型取视图 */
	public BaseQuestionView getQuestionView(BaseQuestion question, boolean showAnswer) {
		// The checks run in this order and the first matching instanceof wins; a type not listed
		// gives null, and then no view is added.
		if (question instanceof BaseMultiQuestion)
			return new BaseMultiQuestionView(activity, (BaseMultiQuestion) question, cacheManager, showAnswer);
		if (question instanceof BaseSingleQuestion)
			return new BaseSingleQuestionView(activity, (BaseSingleQuestion) question, cacheManager, showAnswer);
		if (question instanceof BaseYornQuestion)
			return new BaseYornQuestionView(activity, (BaseYornQuestion) question, cacheManager, showAnswer);
		if (question instanceof BaseGapFillingQuestion)
			return new BaseGapFillingQuestionView(activity, (BaseGapFillingQuestion) question, cacheManager, showAnswer);
		if (question instanceof BaseEssayQuestion)
			return new BaseEssayQuestionView(activity, (BaseEssayQuestion) question, cacheManager, showAnswer);
		return null;
	}

	/** 题目集合：作答时为作业内容，查看答案时优先用答案 */
	public BaseQuestion[] getQuestions(boolean answerMode) {
		// Answer mode falls back to the content when the answer or its questions are missing. The
		// result is never null; an empty array stands for no questions.
		if (answerMode && homework.answer != null && homework.answer.questions != null)
			return homework.answer.questions;
		return homework.content == null || homework.content.questions == null ? new BaseQuestion[0] : homework.content.questions;
	}

	/** 题目位置对应的答案位置：按题目id查找，找不到为0 */
	public int getAIndexByQIndex(int qIndex) {
		BaseQuestion[] questions = getQuestions(false);
		BaseQuestion[] answers = getQuestions(true);
		if (qIndex < 0 || qIndex >= questions.length)
			return 0;
		// A linear search by id: with questions [q1,q2] and answers [q2,q1], index 0 maps to 1.
		// Null answer entries are skipped.
		for (int i = 0; i < answers.length; i++) {
			if (answers[i] != null && TextUtils.equals(answers[i].id, questions[qIndex].id))
				return i;
		}
		// 0 is also returned when nothing matches, so a miss cannot be told apart from a match at
		// the first place.
		return 0;
	}

	public void addQuestionView(BaseQuestionView view) {
		activity.addQuestionView(view);
	}

	/** 提示栏，null为隐藏；可在任意线程调用 */
	public void changeTisp(final String tips) {
		// Posting lets any thread call this; a null text clears the tip bar and hides it.
		handler.post(new Runnable() {
			@Override
			public void run() {
				activity.tipsTv.setText(tips == null ? "" : tips);
				activity.tipsTv.setVisibility(tips == null ? View.GONE : View.VISIBLE);
			}
		});
	}

	public void exit() {
		// Passing null removes every pending post and message on this handler, so queued tips and
		// results do not touch views after the screen closes.
		handler.removeCallbacksAndMessages(null);
	}

	public void loadHomeworkAnswer() {
		loadQuestionView(getQuestions(true), true);
	}

	public void loadHomeworkContent() {
		loadQuestionView(getQuestions(false), false);
	}

	private void loadQuestionView(BaseQuestion[] questions, boolean showAnswer) {
		int index = activity.currentViewFlipperAbstract.displayedChildIndex;
		// With no questions only the tip is shown; an index past the end, or one that already has
		// a view, adds nothing.
		if (questions.length == 0) {
			changeTisp("暂无题目");
		} else if (index < questions.length && !ViewFlipperContain()) {
			BaseQuestionView view = getQuestionView(questions[index], showAnswer);
			if (view != null)
				addQuestionView(view);
		}
	}

	public void onShowAnswerWhileHomeworkUncompleted() {
		changeTisp(homework.getUncompletedTips());
	}

	public void onShowContentWhileHomeworkCompleted() {
		changeTisp(homework.getCompletedTips());
	}

	public void receiveFoucs() {
	}

	/** 交卷：上传缓存的答案 */
	public void submit() {
		// An empty cache means no answers, so no upload is attempted.
		if (!cacheManager.hasCache()) {
			ToastUtil.toast(activity, "尚未做题，请做题后再交卷");
			return;
		}
		// The callback is built once and reused by every later submit.
		if (asynCallback == null) {
			asynCallback = new AsynCallback(BaseHomeworkActivityController.class.getSimpleName(), handler) {
				@Override
				public void doThread() {
					activity.showLoadingView("正在交卷");
					boolean ret = cacheManager.upload(homework);
					// 1 marks a successful upload, and doUI receives it as what.
					sendMessage(ret ? 1 : 0);
					activity.hideLoadingView();
				}

				@Override
				public void doUI(int what, Object obj, Bundle data) {
					if (what == 1) {
						ToastUtil.toast(activity, "交卷成功");
						onSubmitSuccess();
					} else {
						submitFailed();
					}
				}
			};
		}
		asynCallback.run();
	}

	protected void onSubmitSuccess() {
		activity.exit();
	}

	/** 交卷失败：答案仍保留在缓存中，可再次交卷 */
	public void submitFailed() {
		// Shows the error text from ResponseError when it is not empty, and otherwise a generic
		// retry message.
		String error = ResponseError.getErrorInfo();
		ToastUtil.toast(activity, TextUtils.isEmpty(error) ? "交卷失败，请稍后重试" : "交卷失败：" + error);
	}
}
