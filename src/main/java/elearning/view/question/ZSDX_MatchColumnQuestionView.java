/*
 * Renders a matching question: the right-column options are listed once, then each left-column
 * item is numbered from 1 and followed by its own row of radio buttons. Those buttons show only
 * the option labels. Checking a button records that label for the item through select and saves.
 */
package elearning.view.question;

import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import elearning.HomeworkActivity;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.BaseQuestionOption;
import elearning.entity.question.ZSDX_MatchColumnQuestion;

/** 连线题：右列选项列出后，左列每项选一个右列标号 */
public class ZSDX_MatchColumnQuestionView extends BaseQuestionView {

	public ZSDX_MatchColumnQuestionView(HomeworkActivity context, ZSDX_MatchColumnQuestion question, BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context, question, cacheManager, showAnswer);
	}

	@Override
	public void showOption() {
		final ZSDX_MatchColumnQuestion match = (ZSDX_MatchColumnQuestion) question;
		for (BaseQuestionOption option : match.options)
			showHtml(option.label + "." + option.text, showTextView(null, null, TextViewStyle.NORMAL));
		// getSelected must have at least one entry per item, since it is indexed by item position;
		// an entry that matches no label leaves all buttons of that item unchecked.
		String[] selected = match.getSelected();
		for (int i = 0; i < match.items.length; i++) {
			// A final copy of i for the listener, which runs long after the loop has moved on.
			final int item = i;
			showHtml((i + 1) + ". " + match.items[i], showTextView(null, null, TextViewStyle.NORMAL));
			RadioGroup group = new RadioGroup(getContext());
			group.setOrientation(RadioGroup.HORIZONTAL);
			addView(group, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			for (final BaseQuestionOption option : match.options) {
				HtmlRadioButton button = new HtmlRadioButton(getContext());
				button.setText(option.label);
				button.setChecked(TextUtils.equals(option.label, selected[i]));
				button.setEnabled(!showAnswer);
				// The saved choice is checked before the listener is set, so showing it does not
				// trigger a save.
				button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							match.select(item, option.label);
							save();
						}
					}
				});
				group.addView(button);
			}
		}
	}
}
