// Stand-in for the EBookDroid PDF viewer (org.ebookdroid.ui.viewer), a library no package registry serves.
// No PDF renderer is rebuilt: it shows which document it was asked to open (intent data and extras).
package org.ebookdroid.ui.viewer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ViewerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringBuilder sb = new StringBuilder("文档：").append(getIntent().getData());
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) sb.append('\n').append(key).append(": ").append(extras.get(key));
		}
		TextView textView = new TextView(this);
		textView.setText(sb);
		setContentView(textView);
	}
}
