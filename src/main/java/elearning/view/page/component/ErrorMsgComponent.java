/*
 * Owns one centered gray TextView added to the list page, which shows a network-error or no-data
 * message, or is hidden again by clear.
 */
package elearning.view.page.component;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elearning.CustomActivity;
import elearning.view.ListPage;

/**
 * The message a list page shows instead of its rows: network error or no data.
 */
public class ErrorMsgComponent {
	private TextView msgView;

	public ErrorMsgComponent(CustomActivity activity, ListPage page) {
		msgView = new TextView(activity);
		msgView.setGravity(Gravity.CENTER);
		msgView.setTextColor(Color.GRAY);
		msgView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centers the message in the page whatever the size of its text.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		page.addView(msgView, params);
	}

	public void showNetworkError() {
		show("网络连接失败，请稍后重试");
	}

	public void showEmpty() {
		show("暂无数据");
	}

	public void clear() {
		msgView.setVisibility(View.GONE);
	}

	private void show(String text) {
		msgView.setText(text);
		msgView.setVisibility(View.VISIBLE);
		// Raised above any rows added to the page after it, so the message is not covered.
		msgView.bringToFront();
	}
}
