/*
 * True/false question drawn as two radio buttons, with 正确 (id 1) first and 错误 (id 0) second. The
 * stored answer code is the button's tag from getTagById. The answer block shows the checked
 * button's text rather than the code.
 */
package elearning.view.question;

import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import elearning.HomeworkActivity;
import elearning.entity.BaseHomeworkCacheManager;
import elearning.entity.BaseYornQuestion;

/**
 * 判断题：按钮1为正确，按钮0为错误；答案代码由getTagById决定（默认"1"/"0"）
 */
public class BaseYornQuestionView extends BaseQuestionView {

	protected RadioGroup radioGroup;

	public BaseYornQuestionView(HomeworkActivity context, BaseYornQuestion question, BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context, question, cacheManager, showAnswer);
	}

	/**
	 * Subclasses can override this to change the answer codes; by default id 1 gives "1" and id 0
	 * gives "0".
	 */
	protected Object getTagById(int id) {
		return String.valueOf(id);
	}

	protected boolean getChecked(int id) {
		return TextUtils.equals(String.valueOf(getTagById(id)), question.studentAnswer);
	}

	@Override
	public void showOption() {
		radioGroup = new RadioGroup(getContext());
		addView(radioGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Counting down puts 正确 above 错误.
		for (int id = 1; id >= 0; id--) {
			HtmlRadioButton button = new HtmlRadioButton(getContext());
			setTextViewStyle(button, TextViewStyle.NORMAL);
			button.setText(id == 1 ? "正确" : "错误");
			button.setId(id);
			button.setTag(getTagById(id));
			button.setChecked(getChecked(id));
			button.setEnabled(!showAnswer);
			button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// Saves the tag as a string, matching the comparison in getChecked.
						question.studentAnswer = String.valueOf(buttonView.getTag());
						save();
					}
				}
			});
			radioGroup.addView(button);
		}
	}

	@Override
	public String getAnswerTxt(String correctAnswer) {
		// A correct answer of "0" reads 错误, and any other non-empty value reads 正确.
		return TextUtils.isEmpty(correctAnswer) ? "" : "正确答案：" + ("0".equals(correctAnswer) ? "错误" : "正确");
	}

	@Override
	public void showAnswer() {
		String selected = "";
		// Scans the group for the checked button and uses its label; if nothing is checked, "" is
		// passed on and shown as 未作答.
		for (int i = 0; radioGroup != null && i < radioGroup.getChildCount(); i++) {
			RadioButton button = (RadioButton) radioGroup.getChildAt(i);
			if (button.isChecked())
				selected = button.getText().toString();
		}
		showHtml(getSelectedAnswerTxt(selected), showTextView(null, null, TextViewStyle.LABEL));
		showHtml(getAnswerTxt(question.correctAnswer), showTextView(null, null, TextViewStyle.LABEL));
		showHtml(getAnswerTipsTxt(question.answerTips), showTextView(null, null, TextViewStyle.LABEL));
	}
}
