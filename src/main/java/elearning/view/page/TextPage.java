/*
 * Page showing a title and scrolling text in a vertical layout; subclasses add their own controls
 * below the text. On each focus the text size is set again from TypefacePage's stored choice.
 */
package elearning.view.page;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import elearning.CustomActivity;
import elearning.view.Page;
import elearning.view.TitleBarStyle;

/**
 * 标题加一段文字的页面（关于、帮助等）；设置类页面在文字下方加入自己的控件
 */
public class TextPage extends Page {
	public TextView textView;
	protected LinearLayout layout;

	public TextPage(CustomActivity customActivity, String title, String text) {
		super(customActivity);
		this.title = title;
		titleBarStyle = new TitleBarStyle(title);
		ScrollView scrollView = new ScrollView(customActivity);
		layout = new LinearLayout(customActivity);
		layout.setOrientation(LinearLayout.VERTICAL);
		// 16 dp converted to pixels, e.g. 32 px at density 2.0.
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		textView = new TextView(customActivity);
		textView.setText(text);
		layout.addView(textView);
		scrollView.addView(layout);
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}

	@Override
	public void receiveFocus() {
		// The size is read on every focus, so a size picked on the font page applies when the user
		// returns here.
		textView.setTextSize(TypefacePage.getTextSize());
		updateTitleBar();
	}
}
