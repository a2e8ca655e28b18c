/*
 * Singleton over the private Setting preferences that hold the wifi-only download flag.
 */
package elearning.entity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * User settings kept in SharedPreferences; wifi-only downloads are on by default.
 */
public class SettingManager {
	private static SettingManager instance;
	private SharedPreferences preferences;

	private SettingManager(Context context) {
		// The application context keeps the singleton from holding an Activity.
		preferences = context.getApplicationContext().getSharedPreferences("Setting", Context.MODE_PRIVATE);
	}

	public static synchronized SettingManager getIntance(Context context) {
		if (instance == null) {
			instance = new SettingManager(context);
		}
		return instance;
	}

	/**
	 * Drops the instance so the next getIntance reopens the preferences; stored values remain.
	 */
	public static synchronized void destory() {
		instance = null;
	}

	public boolean isDownloadFileOnlyWifi() {
		return preferences.getBoolean("onlyWifi", true);
	}

	public void setDownloadFileOnlyWifi(boolean onlyWifi) {
		// commit writes synchronously before returning.
		preferences.edit().putBoolean("onlyWifi", onlyWifi).commit();
	}
}
