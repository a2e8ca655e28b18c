/*
 * Shows a paper-delivered textbook as two stacked texts: the book name in large black type and a
 * grey note that it is delivered on paper. No listeners are set, so the view only displays.
 */
package ebook.page.component;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import ebook.entity.EBook;
import ebook.page.EBookPage;

/**
 * 纸质配送的教材：只显示书名和配送说明
 */
public class DeliveryEBookView extends LinearLayout {

	public DeliveryEBookView(EBookPage page, EBook ebook) {
		super(page.getContext());
		setOrientation(VERTICAL);
		setPadding(20, 20, 20, 20);
		TextView name = new TextView(getContext());
		name.setText(ebook.name);
		name.setTextColor(Color.BLACK);
		name.setTextSize(18);
		addView(name);
		TextView tip = new TextView(getContext());
		tip.setText("该教材以纸质版配送");
		tip.setTextColor(Color.GRAY);
		addView(tip);
	}
}
