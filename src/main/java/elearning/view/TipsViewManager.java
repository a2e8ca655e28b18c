/*
 * Shows a short tip by handing the text straight to ToastUtil.
 */
package elearning.view;

import android.content.Context;

import elearning.util.ToastUtil;

/**
 * 简短提示
 */
public class TipsViewManager {

	public static void showShortTips(Context context, String tips) {
		ToastUtil.toast(context, tips);
	}
}
