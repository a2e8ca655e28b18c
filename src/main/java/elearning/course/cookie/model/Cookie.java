/*
 * Model for a list of cookie name/value items, plus the JSON key names the cookie manager reads.
 * getCookieStr joins the items into one string for the server.
 */
package elearning.course.cookie.model;

import elearning.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class Cookie {
	public static final String SESSION_KEY = "SessionKey";
	public static final String DATA = "Data";
	public static final String COOKIE = "Cookie";
	public static final String NAME = "Name";
	public static final String VALUE = "Value";
	
	/**
	 * Separator appended after each name=value pair.
	 */
	private static final String TITLE = ";";
	private static final String EQUALS = "=";
	
	private List<CookieItem> cookieItemList = new ArrayList<CookieItem>();

	/**
	 * @return cookie项目集合
	 */
	public List<CookieItem> getCookieItemList() {
		return cookieItemList;
	}
	/**
	 * 增加cookie项目
	 * @param cookieItem
	 */
	public void addCookieItem(CookieItem cookieItem) {
		cookieItemList.add(cookieItem);
	}
	/**
	 * 清空cookie
	 */
	public void clearCookie() {
		cookieItemList.clear();
	}
	/**
	 * 将cookie项目集合拼接转换为服务器识别的字符串
	 * @return 字符串
	 */
	public String getCookieStr() {
		if (!ListUtil.isEmpty(cookieItemList)) {
			StringBuffer cookieBuffer = new StringBuffer();
			for (CookieItem cookieItem : cookieItemList) {
				cookieBuffer.append(cookieItem.getName()).append(EQUALS).append(cookieItem.getValue()).append(TITLE);
			}
			// Drops the trailing separator. Items a=1 and b=2 build "a=1;b=2;" and return
			// "a=1;b=2". A null name or value is appended as the text "null".
			return cookieBuffer.substring(0, cookieBuffer.length() - 1);
		}
		// With no items the method returns null, not an empty string, and CookieCache relies on
		// that to refetch.
		return null;
	}
}
