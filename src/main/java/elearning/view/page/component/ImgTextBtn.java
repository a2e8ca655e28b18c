/*
 * Builds a menu entry from an ImgTextBtnInfo, either as a vertical, centered square cell or as a
 * horizontal row that ends with an arrow image. The text color shows whether the entry is
 * available, and package-level helpers attach to the arrow or click it.
 */
package elearning.view.page.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.entity.ImgTextBtnInfo;

/**
 * A menu entry: icon and text (a square cell in grids, a row in lists); rows have a secondary
 * control (the arrow) that opens the entry's content and children. A null info is a blank cell.
 */
public class ImgTextBtn extends LinearLayout {
	ImgTextBtnInfo imgTextBtnInfo;
	boolean isAvailable = true;
	private TextView textView;
	private ImageView btn;

	public ImgTextBtn(Context context, ImgTextBtnInfo info) {
		this(context, info, false);
	}

	/**
	 * Passing true for isSquare gives a vertical cell with its text sized to content. Passing
	 * false gives a row whose text stretches and which gets an arrow.
	 */
	ImgTextBtn(Context context, ImgTextBtnInfo info, boolean isSquare) {
		super(context);
		imgTextBtnInfo = info;
		setOrientation(isSquare ? VERTICAL : HORIZONTAL);
		setGravity(isSquare ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
		setPadding(20, 20, 20, 20);
		// A blank cell keeps only its padding: it has no background, icon, text or arrow, so
		// textView and btn stay null.
		if (info == null) {
			return;
		}
		// When no background resource is given (0), the entry uses plain white.
		setBackgroundResource(info.resBg != 0 ? info.resBg : android.R.color.white);
		if (info.resIcon != 0) {
			ImageView icon = new ImageView(context);
			icon.setImageResource(info.resIcon);
			addView(icon);
		}
		textView = new TextView(context);
		textView.setText(info.Text);
		textView.setTextColor(Color.BLACK);
		textView.setGravity(Gravity.CENTER);
		// In a row the text has width 0 and weight 1, so it fills the space between the icon and
		// the arrow.
		addView(textView, new LayoutParams(isSquare ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT,
				isSquare ? 0 : 1));
		if (!isSquare) {
			btn = new ImageView(context);
			btn.setImageResource(android.R.drawable.arrow_down_float);
			addView(btn);
		}
	}

	/**
	 * Grays the text when unavailable; blank cells have no text and only store the flag.
	 */
	public void setAvailable(boolean isAvailable) {
		this.isAvailable = isAvailable;
		if (textView != null) {
			textView.setTextColor(isAvailable ? Color.BLACK : Color.GRAY);
		}
	}

	/**
	 * Only rows have an arrow, so on square or blank cells this call and performBtnClick do
	 * nothing.
	 */
	void setBtnOnClickListener(OnClickListener listener) {
		if (btn != null) {
			btn.setOnClickListener(listener);
		}
	}

	void performBtnClick() {
		if (btn != null) {
			btn.performClick();
		}
	}
}
