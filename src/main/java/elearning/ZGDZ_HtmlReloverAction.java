/*
 * Rewrites exam HTML for display: it blanks empty alt attributes, then replaces fill-in img tags
 * with bold underlined numbers. Image URLs pass through unchanged.
 */
package elearning;

import elearning.data.HtmlReloverAction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZGDZ_HtmlReloverAction extends HtmlReloverAction{
	
	/** html代码中填空img标签匹配字符串 */
	private static final String imgTag = "<img\\s*?class=\"UnderLine\\d{2}?\"\\s*?src=\"http\\://[a-zA-Z0-9.\\-\\:]+?/Shared/UnderLine\\?index=(\\d+?)[^>]*?\"[^>]*?>";
	
	/**
	 * 将填空img标签依次替换为带序号的下划线显示格式
	 */
	private String parseExamImgUrl(String source) {
		String result = source.replaceAll("alt=\"\"", " ");

		Pattern p = Pattern.compile(imgTag);
		Matcher m = p.matcher(result);

		int count = 0;
		while (m.find()) {
			count++;
			result = m.replaceFirst("&nbsp;&nbsp;<B><U> （" + count + "） </U></B>&nbsp;&nbsp;");
			// replaceFirst rewrites the whole text, so a fresh matcher is needed. Each pass then
			// rewrites the first remaining tag, so two tags become （1） then （2）.
			m = p.matcher(result);
		}

		return result;
	}
	
	@Override
	public String getHtml(String source) {
		return parseExamImgUrl(source);
	}
	
	@Override
	public String getImageUrl(String source) {
		return source;
	}

}
