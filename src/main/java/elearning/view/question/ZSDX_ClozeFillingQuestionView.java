/*
 * Renders a cloze question: for each blank in the question's content list it shows the numbered
 * prompt, then a horizontal row of radio buttons with one button per option. Checking a button
 * writes that option's label into the blank's selectedId and saves through the base view. The
 * buttons are disabled while answers are shown.
 */
package elearning.view.question;

import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import elearning.HomeworkActivity;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.BaseQuestionOption;
import elearning.entity.question.ZSDX_ClozeFillingQuestion;

/** 完形填空：每个空一组选项 */
public class ZSDX_ClozeFillingQuestionView extends BaseQuestionView {

	public ZSDX_ClozeFillingQuestionView(HomeworkActivity context, ZSDX_ClozeFillingQuestion question, BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context, question, cacheManager, showAnswer);
	}

	@Override
	public void showOption() {
		for (final ZSDX_ClozeFillingQuestion.Content content : ((ZSDX_ClozeFillingQuestion) question).contentList) {
			showHtml("（" + content.order + "）" + content.topic, showTextView(null, null, TextViewStyle.NORMAL));
			// Each blank gets its own RadioGroup, so checking an option in one blank leaves the
			// choices in the other blanks checked.
			RadioGroup group = new RadioGroup(getContext());
			group.setOrientation(RadioGroup.HORIZONTAL);
			addView(group, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			for (final BaseQuestionOption option : content.options) {
				HtmlRadioButton button = new HtmlRadioButton(getContext());
				button.setHtml(option.label + "." + option.text);
				button.setTag(option.label);
				button.setChecked(TextUtils.equals(option.label, content.selectedId));
				button.setEnabled(!showAnswer);
				// The saved choice is checked before the listener is attached, so restoring it
				// does not call save again.
				button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Only the newly checked button acts; the button the group unchecks
						// reports false and is ignored.
						if (isChecked) {
							content.selectedId = option.label;
							save();
						}
					}
				});
				group.addView(button);
			}
		}
	}
}
