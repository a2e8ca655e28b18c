/*
 * Radio button that renders its text as HTML; a null string gives empty text.
 */
package elearning.view.question;

import android.content.Context;
import android.text.Html;
import android.widget.RadioButton;

/**
 * 可显示HTML文字的单选按钮
 */
public class HtmlRadioButton extends RadioButton {

	public HtmlRadioButton(Context context) {
		super(context);
	}

	public void setHtml(String html) {
		setText(html == null ? "" : Html.fromHtml(html));
	}
}
