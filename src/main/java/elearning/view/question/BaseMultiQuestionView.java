/*
 * Multiple-choice question drawn as one checkbox per option. The checked labels are kept in the
 * question's studentAnswers collection, and each change rewrites studentAnswer from that
 * collection and saves it to the cache.
 */
package elearning.view.question;

import android.text.Html;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import elearning.HomeworkActivity;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.BaseMultiQuestion;
import elearning.entity.BaseQuestionOption;

/**
 * 多选题
 */
public class BaseMultiQuestionView extends BaseQuestionView {

	public BaseMultiQuestionView(HomeworkActivity context, BaseMultiQuestion question, BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context, question, cacheManager, showAnswer);
	}

	@Override
	public void showOption() {
		final BaseMultiQuestion multi = (BaseMultiQuestion) question;
		if (multi.options == null)
			return;
		for (int i = 0; i < multi.options.length; i++) {
			final BaseQuestionOption option = multi.options[i];
			CheckBox box = new CheckBox(getContext());
			setTextViewStyle(box, TextViewStyle.NORMAL);
			box.setText(Html.fromHtml(getOptionText(i, option)));
			box.setTag(option.label);
			// Restored before the listener is attached, so the initial state causes no save.
			box.setChecked(multi.studentAnswers.contains(option.label));
			// Disabled in answer mode so the shown choices cannot be changed.
			box.setEnabled(!showAnswer);
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Removing before any re-add means a label is never held twice, and unchecking
					// simply drops it.
					multi.studentAnswers.remove(option.label);
					if (isChecked)
						multi.studentAnswers.add(option.label);
					multi.studentAnswer = multi.getStudentAnswerCacheString();
					save();
				}
			});
			addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public void showAnswer() {
		// Rebuilds studentAnswer from the collection before the base class prints 你的答案.
		question.studentAnswer = ((BaseMultiQuestion) question).getStudentAnswerCacheString();
		super.showAnswer();
	}
}
