/*
 * Shows one homework, either as question pages or as answer pages, and switches between them
 * through two tabs in a header view. The caller must set the static homework and dataComponent
 * before starting it. A controller from dataComponent does the loading, submitting and exit
 * checks. Each mode has its own ViewFlipperAbstract, and currentViewFlipperAbstract points to the
 * one on screen. addQuestionView puts pages into that flipper. finish clears both statics.
 */
package elearning;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.feifanuniv.elearningmain.R;

import elearning.entity.BaseHomework;
import elearning.view.TitleBar;
import elearning.view.TitleBarStyle;
import elearning.view.question.BaseQuestionView;

/** 
 *************************************************** 
 * @file HomeworkActivity.java
 * @package elearning 
 * @desc 作业界面
 ***************************************************
 */
public class HomeworkActivity extends ElearningActivity implements View.OnClickListener {
	public TitleBar titleBar;
	public ViewFlipperAbstract currentViewFlipperAbstract;
	/**
	 * Static, set before launch and dereferenced in onCreate; finish sets it back to null.
	 */
	public static HomeworkDataComponent dataComponent;
	public BaseHomeworkActivityController controller;

	private LinearLayout hoemworkTitle;
	private TextView cotentTv;
	private TextView answerTv;

	public static BaseHomework homework;	//作业对象
	public static final int MODE_QUESTION = 0;
	public static final int MODE_ANSWER = 1;

	public View homeworkTitleView;	//变化的作业头部view
	/**
	 * Set in getQOppositeAIndex from the displayed question index through the controller.
	 */
	public int QOppositeAIndex;		//题目相对的答案的viewindex对应值
	
	public ViewFlipperAbstract questionFlipperAbstract;
	public ViewFlipperAbstract answerFlipperAbstract;
	
	public TextView tipsTv;
	public LinearLayout homeworkLayout;
	
	/**
	 * Content mode carries a right submit element labelled 交卷. Pressing it reaches submit through
	 * rightPressed.
	 */
	public TitleBarStyle contentTitleBarStyle = new TitleBarStyle("", TitleBarStyle.RIGHT_SUBMIT, "交卷");
	public TitleBarStyle answerTitleBarStyle = new TitleBarStyle("");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.homework);

		titleBar = (TitleBar) findViewById(R.id.titlebar);
		homeworkLayout = (LinearLayout) findViewById(R.id.homework_content_container);

		titleBar.setElementPressedListener(new TitleBar.ElementPressedListener() {
			@Override
			public void rightPressed() {
				submit();
			}

			@Override
			public void leftPressed() {
				exit();
			}

			public void dropPressed() {

			}

			@Override
			public void editChanged(CharSequence text) {
			}
		});

		hoemworkTitle = (LinearLayout) findViewById(R.id.title_container_normal);
		//单独的作业头部view
		homeworkTitleView = LayoutInflater.from(HomeworkActivity.this).inflate(R.layout.homework_title, null);
		cotentTv = (TextView) homeworkTitleView.findViewById(R.id.topic);
		answerTv = (TextView) homeworkTitleView.findViewById(R.id.answer);
		cotentTv.setOnClickListener(this);
		answerTv.setOnClickListener(this);

		tipsTv = (TextView) findViewById(R.id.homework_tipsbar);

		// The controller is built by reflection, so it is null if construction failed. Every later
		// call to it depends on that construction succeeding.
		controller = dataComponent.getHomeworkActivityController(this);
		
		questionFlipperAbstract = new ViewFlipperAbstract(this);
		questionFlipperAbstract.setMODE(MODE_QUESTION);
		answerFlipperAbstract = new ViewFlipperAbstract(this);
		answerFlipperAbstract.setMODE(MODE_ANSWER);
		
		//根据状态加载作业
		if(homework.hasCompleted()) {
			loadHomeworkAnswer();
		} else {
			loadHomeworkContent();
		}
	}

	//返回按钮
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, even when exit declines to finish.
		boolean result = true;

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			exit();
			break;

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	
	//退出作业
	public void exit() {
		// The controller decides whether leaving is allowed, for example while work is unsaved or
		// unsubmitted.
		if(controller.canExit()) {
			finish();
		}
	};

	@Override
	public void finish() {
		// Every finish path, back key or title bar, runs the controller's exit and then clears the
		// statics, so the next launch must set them again.
		controller.exit();
		dataComponent = null;
		homework = null;
		super.finish();
	}
	
	//交卷
	public void submit() {
		controller.submit();
	}
	
	//加载作业内容
	public void loadHomeworkContent() {
		currentViewFlipperAbstract = questionFlipperAbstract;
		changeHomeworkTitle(false);
		homeworkLayout.removeAllViews();
		// For completed homework, the question pages are not shown; the controller handles that
		// case on the now empty layout.
		if(homework.hasCompleted()) {
			controller.onShowContentWhileHomeworkCompleted();
		} else {
			controller.changeTisp(null);
			// Question pages are built only the first time. On later tab switches the existing
			// views are reused, so their state survives.
			if(currentViewFlipperAbstract.getContainer().getChildCount() == 0) {
				controller.loadHomeworkContent();
				currentViewFlipperAbstract.resetSeekBar();
			}
			homeworkLayout.addView(currentViewFlipperAbstract);
			controller.receiveFoucs();
		}
	}
	
	//加载作业答案
	public void loadHomeworkAnswer() {
		// This has to run while the question flipper is still current, so the answer flipper opens
		// at the answer matching the displayed question.
		getQOppositeAIndex();
		currentViewFlipperAbstract = answerFlipperAbstract;
		changeHomeworkTitle(true);
		homeworkLayout.removeAllViews();
		if(!homework.canShowAnswer()) {
			controller.onShowAnswerWhileHomeworkUncompleted();
		} else {
			controller.changeTisp(null);
			// Unlike questions, answer pages are rebuilt on every visit, so the container and the
			// index map are emptied first.
			currentViewFlipperAbstract.getContainer().removeAllViews();
			currentViewFlipperAbstract.questionViewMap.clear();
			controller.loadHomeworkAnswer();
			currentViewFlipperAbstract.asynSeekBar(currentViewFlipperAbstract.displayedChildIndex);
			homeworkLayout.addView(currentViewFlipperAbstract);
			controller.receiveFoucs();
		}
	}

	/**
	 * 获取题目相对的答案的viewindex对应值
	 */
	public void getQOppositeAIndex() {
		// Only unfinished homework maps the index. For completed homework, the answer flipper
		// keeps its own position.
		if(!homework.hasCompleted()) {
			QOppositeAIndex = getAIndexByQIndex(questionFlipperAbstract.displayedChildIndex);
			answerFlipperAbstract.displayedChildIndex = QOppositeAIndex;
		}
	}

	/**
	 * 添加作业内容
	 */
	public void addQuestionView(BaseQuestionView view) {
		// The displayed index becomes both the view id and the map key. The controller must
		// therefore move displayedChildIndex before each add.
		int index = currentViewFlipperAbstract.displayedChildIndex;
		view.setId(index);
		currentViewFlipperAbstract.getContainer().addView(view);
		currentViewFlipperAbstract.questionViewMap.put(index, view);
	}

	//改变作业头部
	public void changeHomeworkTitle(Boolean isAnswerMode) {
		// The header is inflated once and attached on first use only; adding a view that already
		// has a parent would throw.
		if(homeworkTitleView.getParent() == null) {
			hoemworkTitle.addView(homeworkTitleView);
		}
		
		// The selected tab gets the "click" drawable and the other gets "unclick".
		cotentTv.setBackgroundResource(isAnswerMode ? R.drawable.homework_question_unclick
				: R.drawable.homework_question_click);
		answerTv.setBackgroundResource(isAnswerMode ? R.drawable.homework_answer_click
				: R.drawable.homework_answer_unclick);
		
		titleBar.updateTitleBar(isAnswerMode ? answerTitleBarStyle : contentTitleBarStyle);
	}

	@Override
	public void onClick(View view) {
		if (view == cotentTv) {
			loadHomeworkContent();
		} else if (view == answerTv) {
			loadHomeworkAnswer();
		}
	}

	/**
	 * 获取题目相对的答案Index
	 */
	private int getAIndexByQIndex(int qIndex) {
		return controller.getAIndexByQIndex(qIndex);
	}
}
