/*
 * Wraps the "temp" SharedPreferences file; clear removes all its keys in one commit.
 */
package elearning.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

import elearning.App;

/**
 * 临时缓存，退出登录时清空
 */
public class TempCache {

	private static SharedPreferences sp() {
		return App.getContext().getSharedPreferences("temp", Context.MODE_PRIVATE);
	}

	public static void clear() {
		sp().edit().clear().commit();
	}
}
