package elearning.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.entity.ImgTextBtnInfo;

/**
 * The tab bar of MainActivity: one entry per tab of the config (PageId = MainActivity flag).
 * Pressing a tab, by touch or setPressed(flag), marks it and reports its flag.
 */
public class TabItemContainer extends LinearLayout {

	public interface OnTabChangedListener {
		public void changed(int tabItemId);
	}

	private OnTabChangedListener listener;

	public TabItemContainer(Context context) {
		this(context, null);
	}

	public TabItemContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setOnTabChangedListener(OnTabChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Builds the tabs and presses the first one.
	 */
	public void init(ImgTextBtnInfo[] tabs) {
		removeAllViews();
		for (final ImgTextBtnInfo tab : tabs) {
			TextView item = new TextView(getContext());
			item.setText(tab.Text);
			item.setGravity(Gravity.CENTER);
			item.setPadding(0, 16, 0, 16);
			item.setTag(tab.PageId);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setPressed(tab.PageId);
				}
			});
			addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		if (tabs.length > 0) {
			setPressed(tabs[0].PageId);
		}
	}

	public void setPressed(int tabItemId) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView item = (TextView) getChildAt(i);
			boolean pressed = item.getTag().equals(tabItemId);
			item.setSelected(pressed);
			item.setBackgroundColor(pressed ? Color.rgb(0x2a, 0x7a, 0xc6) : Color.rgb(0x33, 0x33, 0x33));
			item.setTextColor(pressed ? Color.WHITE : Color.LTGRAY);
		}
		if (listener != null) {
			listener.changed(tabItemId);
		}
	}
}
