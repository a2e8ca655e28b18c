/*
 * Keeps each user's values in a separate preferences file named after the login id.
 */
package elearning.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

import elearning.App;

/**
 * 当前用户的缓存（每个用户一个文件）
 */
public class UserCache {

	static String userKey() {
		// With no logged-in user, every caller shares the file that has the bare prefix;
		// UserReqCache uses this same key.
		return App.user == null ? "" : App.user.getLoginId();
	}

	private static SharedPreferences sp() {
		return App.getContext().getSharedPreferences("user_" + userKey(), Context.MODE_PRIVATE);
	}

	public static String getString(String key, String def) {
		return sp().getString(key, def);
	}

	public static void cacheString(String key, String value) {
		sp().edit().putString(key, value).commit();
	}

	public static void clearAllCache() {
		sp().edit().clear().commit();
	}
}
