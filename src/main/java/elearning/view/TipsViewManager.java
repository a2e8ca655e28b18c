package elearning.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 简短提示
 */
public class TipsViewManager {

	public static void showShortTips(Context context, String tips) {
		Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
	}
}
