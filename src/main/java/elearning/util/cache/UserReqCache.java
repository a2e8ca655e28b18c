/*
 * Stores request data per user in a "req_" file, grouping keys under a name so a group can be
 * counted or cleared together.
 */
package elearning.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

import elearning.App;

/**
 * 当前用户的请求缓存：name下存多个key（键为 name + "#" + key）
 */
public class UserReqCache {

	private static SharedPreferences sp() {
		return App.getContext().getSharedPreferences("req_" + UserCache.userKey(), Context.MODE_PRIVATE);
	}

	private static String fullKey(String name, String key) {
		// Example: name "course" and key "12" are stored as "course#12".
		return name + "#" + key;
	}

	public static String get(String name, String key, String def) {
		return sp().getString(fullKey(name, key), def);
	}

	public static void put(String name, String key, String value) {
		sp().edit().putString(fullKey(name, key), value).commit();
	}

	public static boolean getBoolean(String name, String key) {
		return sp().getBoolean(fullKey(name, key), false);
	}

	public static void putBoolean(String name, String key, boolean value) {
		sp().edit().putBoolean(fullKey(name, key), value).commit();
	}

	/**
	 * Scans every entry in the file and counts those with the name's prefix.
	 */
	public static int getSize(String name) {
		int size = 0;
		for (String key : sp().getAll().keySet()) {
			if (key.startsWith(name + "#")) size++;
		}
		return size;
	}

	public static void removeCache(String name, String key) {
		sp().edit().remove(fullKey(name, key)).commit();
	}

	public static void clearCache(String name) {
		SharedPreferences.Editor editor = sp().edit();
		// Removals are collected in one editor and committed once, after the scan.
		for (String key : sp().getAll().keySet()) {
			if (key.startsWith(name + "#")) editor.remove(key);
		}
		editor.commit();
	}

	public static void clearAll() {
		sp().edit().clear().commit();
	}
}
