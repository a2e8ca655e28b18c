/*
 * Shows a short toast from either text or a string resource id.
 */
package elearning.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void toast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
