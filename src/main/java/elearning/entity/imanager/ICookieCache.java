package elearning.entity.imanager;

/**
 * 用户访问学校网站所用cookie的缓存
 */
public interface ICookieCache {
	/** 缓存的cookie，没有时抓取新的 */
	String getCookie();

	/** 抓取新的cookie并缓存 */
	String getNewCookie();
}
