/*
 * Static accessors over the SharedPreferences file "global". Every write goes through commit.
 */
package elearning.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

import elearning.App;

/**
 * 全应用缓存（global.xml，退出登录清理数据时保留）
 */
public class GlobalCache {

	/**
	 * Looked up through App's context on every call, so App.getContext() must be ready before any
	 * access.
	 */
	static SharedPreferences sp() {
		return App.getContext().getSharedPreferences("global", Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public static boolean getBoolean(String key, boolean def) {
		return sp().getBoolean(key, def);
	}

	public static void cacheBoolean(String key, boolean value) {
		// commit writes synchronously and blocks the calling thread until the file is saved.
		sp().edit().putBoolean(key, value).commit();
	}

	public static int getInt(String key, int def) {
		return sp().getInt(key, def);
	}

	public static void cacheInt(String key, int value) {
		sp().edit().putInt(key, value).commit();
	}

	public static String getString(String key, String def) {
		return sp().getString(key, def);
	}

	public static void cacheString(String key, String value) {
		sp().edit().putString(key, value).commit();
	}

	public static void remove(String key) {
		sp().edit().remove(key).commit();
	}
}
