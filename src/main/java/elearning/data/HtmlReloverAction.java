/*
 * Rewrites every img src in question HTML through getImageUrl, which prefixes addresses that are
 * not absolute with getHost.
 */
package elearning.data;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 题目HTML的处理：把相对地址的图片补全为学校主机的地址
 */
public class HtmlReloverAction {

	/**
	 * Group 2 is the address, while groups 1 and 3 keep the tag text and the quote unchanged.
	 */
	private static final Pattern IMG_SRC = Pattern.compile("(<img[^>]*?src=[\"'])([^\"']*)([\"'])", Pattern.CASE_INSENSITIVE);

	public String getHost() {
		return "";
	}

	public String getImageUrl(String url) {
		if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		// With host "H", both "a.png" and "/a.png" become "H/a.png", without a double slash.
		return getHost() + (url.startsWith("/") ? "" : "/") + url;
	}

	public String getHtml(String html) {
		if (html == null) {
			return null;
		}
		Matcher m = IMG_SRC.matcher(html);
		StringBuffer buffer = new StringBuffer();
		while (m.find()) {
			// quoteReplacement keeps any $ or \ in addresses literal.
			m.appendReplacement(buffer, Matcher.quoteReplacement(m.group(1) + getImageUrl(m.group(2)) + m.group(3)));
		}
		m.appendTail(buffer);
		return buffer.toString();
	}
}
