/*
 * Single-choice question drawn as a radio group with one HTML-capable button per option; checking
 * a button stores that option's label as studentAnswer and saves it.
 */
package elearning.view.question;

import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import elearning.HomeworkActivity;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.BaseQuestionOption;
import elearning.entity.BaseSingleQuestion;

/**
 * 单选题
 */
public class BaseSingleQuestionView extends BaseQuestionView {

	protected RadioGroup radioGroup;

	public BaseSingleQuestionView(HomeworkActivity context, BaseSingleQuestion question, BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context, question, cacheManager, showAnswer);
	}

	@Override
	public void showOption() {
		BaseQuestionOption[] options = ((BaseSingleQuestion) question).options;
		radioGroup = new RadioGroup(getContext());
		// The group is added before the null check, so radioGroup exists even when there are no
		// options.
		addView(radioGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (options == null)
			return;
		for (int i = 0; i < options.length; i++) {
			final BaseQuestionOption option = options[i];
			HtmlRadioButton button = new HtmlRadioButton(getContext());
			setTextViewStyle(button, TextViewStyle.NORMAL);
			button.setHtml(getOptionText(i, option));
			// The button's id is the option index, which gives every button in the group a
			// distinct id so only one stays checked.
			button.setId(i);
			button.setTag(option.label);
			// Restored before the listener is set, so loading does not save.
			button.setChecked(TextUtils.equals(option.label, question.studentAnswer));
			button.setEnabled(!showAnswer);
			button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Unchecking the previous choice also fires this listener, so only the newly
					// checked button writes and saves.
					if (isChecked) {
						question.studentAnswer = option.label;
						save();
					}
				}
			});
			radioGroup.addView(button);
		}
	}
}
