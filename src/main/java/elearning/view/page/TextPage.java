package elearning.view.page;

import android.widget.ScrollView;
import android.widget.TextView;

import elearning.CustomActivity;
import elearning.view.Page;
import elearning.view.TitleBarStyle;

/**
 * 标题加一段文字的页面（关于、帮助等）
 */
public class TextPage extends Page {
	public TextView textView;

	public TextPage(CustomActivity customActivity, String title, String text) {
		super(customActivity);
		this.title = title;
		titleBarStyle = new TitleBarStyle(title);
		ScrollView scrollView = new ScrollView(customActivity);
		textView = new TextView(customActivity);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		textView.setPadding(pad, pad, pad, pad);
		textView.setTextSize(16);
		textView.setText(text);
		scrollView.addView(textView);
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}

	@Override
	public void receiveFocus() {
		updateTitleBar();
	}
}
