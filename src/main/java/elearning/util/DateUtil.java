/*
 * Formats millisecond timestamps as date or date-time text, and turns server time values back into
 * milliseconds.
 */
package elearning.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期工具
 */
public class DateUtil {

	/**
	 * Captures the signed millisecond count only, so "/Date(1500000000000+0800)/" yields
	 * 1500000000000 and the offset is ignored.
	 */
	private static final Pattern JSON_DATE = Pattern.compile("/Date\\((-?\\d+)");
	/**
	 * Tried in this order. Longer patterns come before their shorter prefixes because parse needs
	 * to match only the leading text.
	 */
	private static final String[] FORMATS = { "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
			"yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd", "yyyy/MM/dd" };

	public static String getDateFromMillis(long millis) {
		return format("yyyy-MM-dd", millis);
	}

	public static String getDateTimeFromMillis(long millis) {
		return format("yyyy-MM-dd HH:mm", millis);
	}

	/**
	 * 毫秒数转为时长，如 3725000 → 01:02:05
	 */
	public static String longToTimeSpan(long millis) {
		long s = millis / 1000;
		// Hours do not wrap at 24: 90000000 ms gives "25:00:00".
		return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}

	/**
	 * 服务器时间（/Date(毫秒)/、毫秒数或日期文本）转毫秒，无法解析返回0
	 */
	public static long transServerData2Long(String data) {
		if (data == null || data.trim().equals("")) return 0;
		data = data.trim();
		Matcher m = JSON_DATE.matcher(data);
		if (m.find()) return Long.parseLong(m.group(1));
		if (data.matches("\\d+")) return Long.parseLong(data);
		for (String f : FORMATS) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(f, Locale.US);
				// Strict parsing rejects out-of-range fields such as month 13, so the next pattern
				// is tried.
				sdf.setLenient(false);
				return sdf.parse(data).getTime();
			} catch (Exception e) {
			}
		}
		return 0;
	}

	private static String format(String pattern, long millis) {
		// A new formatter on each call, in the device's default time zone.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}
}
