/*
 * Base for all question views: the constructor draws the stem, then the options through the
 * subclass's showOption, then the answer block when showAnswer is true. Answer lines go through
 * showHtml, which hides empty text and otherwise renders HTML, first rewriting it with the data
 * component's HtmlReloverAction if one exists. Subclasses save each change with save.
 */
package elearning.view.question;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.HomeworkActivity;
import elearning.data.HtmlReloverAction;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.BaseQuestion;
import elearning.entity.BaseQuestionOption;

/**
 * 题目视图：题干、选项（子类），查看答案时显示学生答案、正确答案和解析
 */
public class BaseQuestionView extends LinearLayout {

	public enum TextViewStyle {
		TITLE, NORMAL, LABEL
	}

	public enum LabelStyle {
		NONE, PONIT
	}

	protected HomeworkActivity activity;
	protected BaseQuestion question;
	protected BaseHomeworkCacheManager cacheManager;
	protected boolean showAnswer;

	public BaseQuestionView(HomeworkActivity context, BaseQuestion question, BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context);
		this.activity = context;
		this.question = question;
		this.cacheManager = cacheManager;
		this.showAnswer = showAnswer;
		setOrientation(VERTICAL);
		setPadding(20, 20, 20, 20);
		// These overridable calls run before any subclass constructor body. A subclass field set
		// in showOption must therefore have no initializer, or the initializer would reset it
		// after this constructor returns.
		showSubject();
		showOption();
		if (showAnswer) {
			showAnswer();
		}
	}

	public void showSubject() {
		// For example, order 3 and name 单选 give the prefix "3. [单选] "; an order of 0 or less drops
		// the number.
		String title = (question.order > 0 ? question.order + ". " : "") + (question.name == null ? "" : "[" + question.name + "] ");
		showHtml(title + (question.subject == null ? "" : question.subject), showTextView(null, null, TextViewStyle.TITLE));
	}

	public void showOption() {
	}

	public void showAnswer() {
		// The student line is never empty, so it always shows (未作答 when blank); an empty correct
		// answer or tip returns "" and its view is hidden.
		showHtml(getSelectedAnswerTxt(question.studentAnswer), showTextView(null, null, TextViewStyle.LABEL));
		showHtml(getAnswerTxt(question.correctAnswer), showTextView(null, null, TextViewStyle.LABEL));
		showHtml(getAnswerTipsTxt(question.answerTips), showTextView(null, null, TextViewStyle.LABEL));
	}

	public String getAnswerTxt(String correctAnswer) {
		return TextUtils.isEmpty(correctAnswer) ? "" : "正确答案：" + correctAnswer;
	}

	protected String getSelectedAnswerTxt(String studentAnswer) {
		return "你的答案：" + (TextUtils.isEmpty(studentAnswer) ? "未作答" : studentAnswer);
	}

	protected String getAnswerTipsTxt(String answerTips) {
		return TextUtils.isEmpty(answerTips) ? "" : "答案解析：" + answerTips;
	}

	/** 选项标号，从1起：1 → A */
	protected String getLabel(int index, LabelStyle style) {
		// Takes an index starting at 1: 1 gives A and 3 gives C, with a trailing dot for PONIT.
		String label = String.valueOf((char) ('A' + index - 1));
		return style == LabelStyle.PONIT ? label + "." : label;
	}

	/** 选择题的选项文字 */
	public String getOptionText(int index, BaseQuestionOption option) {
		// The option index starts at 0, so it is shifted by 1 first: option 0 gives "A. " followed
		// by its text.
		return getLabel(index + 1, LabelStyle.PONIT) + " " + (option.text == null ? "" : option.text);
	}

	/** 新建一个文字视图并加到本视图末尾 */
	protected TextView showTextView(Object text, Object tag, TextViewStyle style) {
		TextView textView = new TextView(getContext());
		setTextViewStyle(textView, style);
		if (text != null)
			textView.setText(text.toString());
		textView.setTag(tag);
		addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return textView;
	}

	protected void setTextViewStyle(TextView textView, TextViewStyle style) {
		// TITLE is 17 and bold black, LABEL is 15 and blue, and everything else is 16 and black.
		textView.setTextSize(style == TextViewStyle.TITLE ? 17 : style == TextViewStyle.LABEL ? 15 : 16);
		textView.setTextColor(style == TextViewStyle.LABEL ? Color.rgb(0x1e, 0x6e, 0xb4) : Color.BLACK);
		textView.setTypeface(style == TextViewStyle.TITLE ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		textView.setPadding(0, 8, 0, 8);
	}

	/** 显示HTML，空内容时隐藏 */
	protected void showHtml(String html, TextView textView) {
		if (TextUtils.isEmpty(html)) {
			textView.setVisibility(View.GONE);
			return;
		}
		// The action comes from a static field, so it only applies after a data component has been
		// assigned to HomeworkActivity.
		HtmlReloverAction action = HomeworkActivity.dataComponent == null ? null : HomeworkActivity.dataComponent.getHtmlReloverAction();
		textView.setText(Html.fromHtml(action == null ? html : action.getHtml(html)));
	}

	/** 答案改变后立即缓存 */
	protected void save() {
		// Without a cache manager, answers change only in memory.
		if (cacheManager != null)
			cacheManager.save(question);
	}
}
