/*
 * Rebuilds a vertical list of gray text lines from a list of messages each time showContent or
 * refresh is called. A null list is treated as empty.
 */
package elearning.view.page.component;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.CustomActivity;
import elearning.model.IMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Text lines under a list row (hidden until the row's arrow is tapped).
 */
class ContentContainer extends LinearLayout {
	private List<IMessage> messages = new ArrayList<IMessage>();

	ContentContainer(CustomActivity activity) {
		super(activity);
		setOrientation(VERTICAL);
		setVisibility(GONE);
	}

	void showContent(List<IMessage> list) {
		messages = list == null ? new ArrayList<IMessage>() : list;
		refresh();
	}

	void refresh() {
		// Clears the old lines first, so repeated calls never stack duplicate rows.
		removeAllViews();
		for (IMessage message : messages) {
			TextView text = new TextView(getContext());
			text.setText(message.getText());
			text.setTextColor(Color.GRAY);
			text.setPadding(60, 8, 16, 8);
			addView(text);
		}
	}
}
