/*
 * Renders a true/false question as a vertical radio group built from its options, either as an
 * editable answer sheet or, when showAnswer is set, as a locked review. In edit mode, checking a
 * button writes that option's label into question.studentAnswer and saves it through the base
 * view. Review mode adds text rows for the student's choice, the correct answer and the tips.
 */
package elearning.dllg.view;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.feifanuniv.elearningmain.R;

import elearning.App;
import elearning.HomeworkActivity;
import elearning.dllg.model.JudgeQst;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.BaseQuestionOption;
import elearning.entity.BaseYornQuestion;
import elearning.view.question.BaseQuestionView;
import elearning.view.question.BaseYornQuestionView;
import elearning.view.question.HtmlRadioButton;

public class JudgeQstView extends BaseYornQuestionView {

	public JudgeQstView(HomeworkActivity context, BaseYornQuestion question, BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context, question, cacheManager, showAnswer);
	}

	public void showOption() {
		// The question must be a JudgeQst, since the options come from its own field.
		JudgeQst judgeQst = (JudgeQst) question;
		BaseQuestionOption[] options = judgeQst.options;
		radioGroup = new RadioGroup(getContext());
		radioGroup.setOrientation(RadioGroup.VERTICAL);
		radioGroup.setPadding(10, 10, 10, 10);
		addView(radioGroup, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		int i = 0;
		for (BaseQuestionOption option : options) {
			HtmlRadioButton radioButton = new HtmlRadioButton(getContext());
			setTextViewStyle(radioButton,BaseQuestionView.TextViewStyle.NORMAL);
			radioButton.setButtonDrawable(R.drawable.checkbox_style);
			radioButton.setText(option.text);
			// Button ids are the option indices 0, 1 and so on; the option label is carried in the
			// tag.
			radioButton.setId(i++);
			radioButton.setTag(option.label);
			radioButton.setGravity(Gravity.CENTER_VERTICAL);
			// Restores an earlier choice by matching the saved answer against each label.
			radioButton.setChecked(TextUtils.equals(option.label, question.studentAnswer));
			// The drawable set above is replaced in both branches.
			if (showAnswer) {
				radioButton.setClickable(false);
				radioButton.setEnabled(false);
				radioButton.setButtonDrawable(R.drawable.judge_answer_checkbox);
			} else {
				radioButton.setButtonDrawable(R.drawable.multi_exam_checkbox);
				radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Only the newly checked button acts, so the answer is written and saved
						// once per change rather than also for the button being unchecked.
						if (isChecked) {
							question.studentAnswer = buttonView.getTag() + "";
							save();
						}
					}
				});
			}

			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, App.getPxSize(5), 0, 0);
			radioGroup.addView(radioButton, layoutParams);
		}
	}

	public String getAnswerTxt(String correctAnswer) {
		// An answer of "1" reads as 对 (right) and any other non-empty value as 错; null or empty
		// yields no text.
		return correctAnswer == null || correctAnswer.equals("") ? "" : "正确答案：" + ("1".equals(correctAnswer) ? "对" : "错");
	}

	public void showAnswer() {
		// Applies the same mapping to the student's answer; an empty answer shows an empty choice.
		showHtml(getSelectedAnswerTxt(question.studentAnswer.equals("") ? "" : "1".equals(question.studentAnswer) ? "对" : "错"),
				showTextView(null, null, BaseQuestionView.TextViewStyle.LABEL));
		showHtml(getAnswerTxt(question.correctAnswer), showTextView(null, null, BaseQuestionView.TextViewStyle.LABEL));
		showHtml(getAnswerTipsTxt(question.answerTips), showTextView(null, null, BaseQuestionView.TextViewStyle.LABEL));
	}
}
