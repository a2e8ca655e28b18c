/*
 * Shows one question at a time in a scrolling frame, above a bar with previous and next buttons, a
 * seek bar and an "n/count" label. The count comes from the activity's controller, using answer or
 * content questions depending on mode. showChild records the index, and on the first visit to an
 * index it asks the controller to load answers or content. asynSeekBar then syncs the bar, the
 * label and the buttons, and shows only the matching entry of questionViewMap. Nothing in this
 * class fills questionViewMap or the container.
 */
package elearning;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import elearning.view.question.BaseQuestionView;

import java.util.HashMap;
import java.util.Map;

/**
 * 题目容器：一次显示一题，上一题/下一题和进度条翻题；题目视图在第一次显示时由控制类建立
 */
public class ViewFlipperAbstract extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	public int displayedChildIndex = 0;
	/**
	 * Keyed by question index. Only the entry whose key equals the shown index is visible; every
	 * other entry is GONE.
	 */
	public Map<Integer, BaseQuestionView> questionViewMap = new HashMap<Integer, BaseQuestionView>();

	private HomeworkActivity activity;
	private int mode = HomeworkActivity.MODE_QUESTION;
	private FrameLayout container;
	private ScrollView scrollView;
	private SeekBar seekBar;
	private TextView indexTv;
	private Button preBtn;
	private Button nextBtn;

	public ViewFlipperAbstract(HomeworkActivity activity) {
		super(activity);
		this.activity = activity;
		setOrientation(VERTICAL);
		scrollView = new ScrollView(activity);
		container = new FrameLayout(activity);
		scrollView.addView(container, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
		// A height of 0 with weight 1 lets the scroll area take all the height the bar leaves.
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout bar = new LinearLayout(activity);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		preBtn = new Button(activity);
		preBtn.setText("上一题");
		preBtn.setOnClickListener(this);
		nextBtn = new Button(activity);
		nextBtn.setText("下一题");
		nextBtn.setOnClickListener(this);
		seekBar = new SeekBar(activity);
		seekBar.setOnSeekBarChangeListener(this);
		indexTv = new TextView(activity);
		bar.addView(preBtn);
		bar.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		bar.addView(indexTv);
		bar.addView(nextBtn);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setMODE(int mode) {
		this.mode = mode;
	}

	public ViewGroup getContainer() {
		return container;
	}

	public void resetSeekBar() {
		asynSeekBar(displayedChildIndex);
	}

	/** 进度条和显示的题目同步到index */
	public void asynSeekBar(int index) {
		int count = getCount();
		// The max is count-1, so progress maps directly to a 0-based index. With no questions it
		// stays 0 rather than -1.
		seekBar.setMax(Math.max(count - 1, 0));
		seekBar.setProgress(index);
		// For example, index 2 of 10 questions shows "3/10".
		indexTv.setText(count == 0 ? "" : (index + 1) + "/" + count);
		preBtn.setEnabled(index > 0);
		// With a single question, index 0 disables both buttons.
		nextBtn.setEnabled(index < count - 1);
		for (Map.Entry<Integer, BaseQuestionView> entry : questionViewMap.entrySet()) {
			entry.getValue().setVisibility(entry.getKey() == index ? VISIBLE : GONE);
		}
	}

	/** 显示第index题，没建过的先建 */
	public void showChild(int index) {
		// Indices outside 0..count-1 are ignored, such as a step past either end.
		if (index < 0 || index >= getCount())
			return;
		displayedChildIndex = index;
		if (!questionViewMap.containsKey(index)) {
			if (mode == HomeworkActivity.MODE_ANSWER) {
				activity.controller.loadHomeworkAnswer();
			} else {
				activity.controller.loadHomeworkContent();
			}
		}
		asynSeekBar(index);
		// Each newly shown question starts scrolled to the top.
		scrollView.scrollTo(0, 0);
	}

	private int getCount() {
		// Recomputed on every call, so the count always follows the controller's current question
		// array for the mode.
		return activity.controller.getQuestions(mode == HomeworkActivity.MODE_ANSWER).length;
	}

	@Override
	public void onClick(View v) {
		// Any click other than nextBtn steps back one question.
		showChild(displayedChildIndex + (v == nextBtn ? 1 : -1));
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Only user drags navigate. The setProgress call in asynSeekBar arrives with fromUser
		// false, so syncing never re-enters showChild.
		if (fromUser)
			showChild(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}
}
