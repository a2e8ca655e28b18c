/*
 * Converts an HTML fragment to plain text.
 */
package elearning.scdx.util;

public class HtmlUtil {

	/** 去掉html标签，还原常用字符实体 */
	public static String Html2Text(String html) {
		if (html == null)
			return "";
		// &amp; is replaced last, so "&amp;lt;" ends up as "&lt;" and not "<".
		return html.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "").replace("&nbsp;", " ")
				.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&").trim();
	}
}
