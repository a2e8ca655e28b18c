/*
 * Builds one homework row (title, total and earned score, an availability line and a hidden tip
 * line) and decides what a tap on it does. bindData stores the homework and its data component,
 * then redraws the row through refershState. onClick ignores unavailable homework and opens the
 * homework screen for unfinished homework. For completed homework whose answers may be shown, it
 * first loads answer and content on a background thread. The homework screen gets its data through
 * static fields of HomeworkActivity, which are set just before it starts.
 */
package elearning.view.page.component;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.HomeworkActivity;
import elearning.HomeworkDataComponent;
import elearning.entity.BaseHomework;
import elearning.entity.BaseHomeworkAnswerManager;
import elearning.entity.BaseHomeworkContentManager;
import elearning.util.DateUtil;
import elearning.util.asyn.AsynCallback;
import elearning.view.page.BaseHomeworkListPage;

/**
 * 作业列表项：标题、总分、得分、状态提示
 */
public class BaseHomeworkView extends LinearLayout implements View.OnClickListener {

	/**
	 * Bound to the main looper, so updateTips and the callback's doUI can touch the views even
	 * when called from the loading thread.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper());
	protected BaseHomeworkListPage homeworkListPage;
	protected BaseHomework homework;
	protected HomeworkDataComponent datacComponent;
	protected TextView titleTv;
	protected TextView totalScoreTv;
	protected TextView tokenScoreTv;
	protected TextView availableTv;
	protected TextView tipsTv;
	/**
	 * Created on the first answer request and reused after that; it reads the homework and
	 * datacComponent fields when it runs, not when it is created.
	 */
	private AsynCallback answerCallback;

	public BaseHomeworkView(BaseHomeworkListPage page) {
		super(page.customActivity);
		homeworkListPage = page;
		setOrientation(VERTICAL);
		setPadding(24, 16, 24, 16);
		titleTv = addText(17);
		titleTv.setTypeface(Typeface.DEFAULT_BOLD);
		LinearLayout scoreRow = new LinearLayout(getContext());
		addView(scoreRow);
		totalScoreTv = new TextView(getContext());
		tokenScoreTv = new TextView(getContext());
		tokenScoreTv.setPadding(24, 0, 0, 0);
		scoreRow.addView(totalScoreTv);
		scoreRow.addView(tokenScoreTv);
		availableTv = addText(14);
		tipsTv = addText(14);
		tipsTv.setTextColor(Color.rgb(0xd0, 0x50, 0x20));
		tipsTv.setVisibility(GONE);
		setOnClickListener(this);
	}

	private TextView addText(int size) {
		TextView tv = new TextView(getContext());
		tv.setTextSize(size);
		addView(tv);
		return tv;
	}

	public void bindData(BaseHomework homework, HomeworkDataComponent dataComponent) {
		this.homework = homework;
		this.datacComponent = dataComponent;
		// Hides any tip left over from an earlier binding before the new homework is drawn.
		tipsTv.setVisibility(GONE);
		refershState();
	}

	public void refershState() {
		titleTv.setText(homework.title);
		totalScoreTv.setText("总分：" + homework.totalScore);
		tokenScoreTv.setText("得分：" + homework.tokenScore);
		setAvailableTips();
	}

	public void setAvailableTips() {
		if (!homework.isAvailable()) {
			availableTv.setText("未开放");
		} else if (homework.hasCompleted()) {
			availableTv.setText(homework.getCompletedTips());
		} else {
			// An endTime of 0 or less means there is no deadline, so the row shows 未完成 instead of
			// a date.
			availableTv.setText(homework.endTime > 0 ? "截止时间：" + DateUtil.getDateFromMillis(homework.endTime) : "未完成");
		}
	}

	/** 提示，delay毫秒后显示；text为null时隐藏。可在任意线程调用 */
	public void updateTips(final String text, int delay) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				tipsTv.setText(text);
				tipsTv.setVisibility(text == null ? GONE : VISIBLE);
			}
		}, delay);
	}

	/** 打开作业界面 */
	public void showHomeworkActivity() {
		// HomeworkActivity reads these static fields, so they must be assigned before the activity
		// is started; the request code is 0.
		HomeworkActivity.dataComponent = datacComponent;
		HomeworkActivity.homework = homework;
		homeworkListPage.customActivity.startActivityForResult(new Intent(getContext(), HomeworkActivity.class), 0);
	}

	/** 加载答案（没有答案管理的以作业内容为答案）后打开作业界面 */
	public void showHomeworkAnswer() {
		if (answerCallback == null) {
			answerCallback = new AsynCallback(homework.id + "_answer", handler) {
				@Override
				public void doThread() {
					updateTips("正在加载...", 0);
					// The answer manager's copy is preferred; when there is no answer manager, the
					// content loaded below is used as the answer.
					BaseHomeworkAnswerManager answerManager = datacComponent.getHomeworkAnswerManager(homework.id);
					if (answerManager != null)
						homework.answer = answerManager.getDataServerPriority(null);
					BaseHomeworkContentManager contentManager = datacComponent.getHomeworkContentManager(homework.id);
					if (contentManager != null) // the server's copy holds the submitted answers
						homework.content = contentManager.getDataServerPriority(null);
					if (answerManager == null)
						homework.answer = homework.content;
					// Reports 0 (failure) only when both answer and content are null, and 1
					// otherwise; for example, content alone with no answer manager still counts as
					// success.
					sendMessage(homework.answer == null && homework.content == null ? 0 : 1);
				}

				@Override
				public void doUI(int what, Object obj, Bundle data) {
					// On success the loading tip is cleared and the screen opens; on failure the
					// tip changes to 加载失败.
					updateTips(what == 1 ? null : "加载失败", 0);
					if (what == 1)
						showHomeworkActivity();
				}
			};
		}
		answerCallback.run();
	}

	@Override
	public void onClick(View v) {
		if (!homework.isAvailable())
			return;
		if (!homework.hasCompleted()) {
			showHomeworkActivity();
		} else if (homework.canShowAnswer()) {
			showHomeworkAnswer();
		}
	}
}
