package elearning.view.page.component;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.CustomActivity;
import elearning.entity.ImgTextBtnInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-entries under a list row (hidden until the row's arrow is tapped); tapping one posts it
 * to the canvas handler (msg.obj), which opens it.
 */
class ChildContainer extends LinearLayout {
	private Handler handler;
	private List<ImgTextBtnInfo> infos = new ArrayList<ImgTextBtnInfo>();

	ChildContainer(CustomActivity activity, Handler handler) {
		super(activity);
		this.handler = handler;
		setOrientation(VERTICAL);
		setVisibility(GONE);
	}

	void showContent(List<ImgTextBtnInfo> list) {
		infos = list == null ? new ArrayList<ImgTextBtnInfo>() : list;
		refresh();
	}

	void refresh() {
		removeAllViews();
		for (final ImgTextBtnInfo info : infos) {
			TextView text = new TextView(getContext());
			text.setText(info.Text);
			text.setTextColor(Color.DKGRAY);
			text.setPadding(60, 16, 16, 16);
			text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.obtainMessage(0, info).sendToTarget();
				}
			});
			addView(text);
		}
	}
}
