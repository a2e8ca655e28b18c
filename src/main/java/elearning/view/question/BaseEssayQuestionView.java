/*
 * Text-entry question that saves the student's answer to the cache on every edit. In answer mode
 * it shows no editor, leaving the base view to display the answer as text.
 */
package elearning.view.question;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import elearning.HomeworkActivity;
import elearning.entity.BaseEssayQuestion;
import elearning.entity.BaseHomeworkCacheManager;

/**
 * 问答题：输入框作答，查看答案时只显示文字
 */
public class BaseEssayQuestionView extends BaseQuestionView {

	protected EditText editText;

	public BaseEssayQuestionView(HomeworkActivity context, BaseEssayQuestion question, BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context, question, cacheManager, showAnswer);
	}

	@Override
	public void showOption() {
		if (showAnswer)
			return;
		editText = new EditText(getContext());
		editText.setMinLines(3);
		// Filled before the watcher is attached, so loading the stored answer does not trigger a
		// save.
		editText.setText(question.studentAnswer);
		editText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			// Runs for each change, so every keystroke rewrites studentAnswer and saves it.
			public void afterTextChanged(Editable s) {
				question.studentAnswer = s.toString();
				save();
			}
		});
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
