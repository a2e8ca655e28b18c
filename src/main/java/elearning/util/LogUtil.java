/*
 * Passes error, warning and info messages to Android's Log only while the build flag allows
 * logging.
 */
package elearning.util;

import android.util.Log;

import elearning.config.AppBuildConfig;

/**
 * 日志工具，只有构建配置允许时才打印
 */
public class LogUtil {

	public static void e(String tag, String msg) {
		// Joining with "" turns a null message into the text "null" instead of passing null on.
		if (AppBuildConfig.CAN_LOG) Log.e(tag, "" + msg);
	}

	public static void w(String tag, String msg) {
		if (AppBuildConfig.CAN_LOG) Log.w(tag, "" + msg);
	}

	public static void i(String tag, String msg) {
		if (AppBuildConfig.CAN_LOG) Log.i(tag, "" + msg);
	}
}
