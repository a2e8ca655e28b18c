/*
 * Keeps match choices in studentAnswer as one comma-joined string, with one slot per left item.
 */
package elearning.entity.question;

import elearning.entity.BaseChooseQuestion;

/**
 * 连线题：左列items依次配右列options，答案为各项所选标签，以逗号分隔（如"B,A"）
 */
public class ZSDX_MatchColumnQuestion extends BaseChooseQuestion {
	public static final String SIGN = ",";
	public String[] items = new String[0];

	public String[] getSelected() {
		String[] selected = new String[items.length];
		// Missing slots become "": with three items and answer "B", the slots are B, "" and "".
		String[] answers = studentAnswer == null ? new String[0] : studentAnswer.split(SIGN, -1);
		for (int i = 0; i < selected.length; i++)
			selected[i] = i < answers.length ? answers[i] : "";
		return selected;
	}

	public void select(int item, String label) {
		String[] selected = getSelected();
		// item must be a valid index into items.
		selected[item] = label;
		studentAnswer = android.text.TextUtils.join(SIGN, selected);
	}
}
