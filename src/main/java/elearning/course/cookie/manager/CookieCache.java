/*
 * Keeps one process-wide cookie string and reuses it until it is replaced. getCookie returns the
 * cached value, or calls getNewCookie when the value is null or empty. getNewCookie fetches
 * through CookieManager and overwrites the cache.
 */
package elearning.course.cookie.manager;

import android.content.Context;
import android.text.TextUtils;

import elearning.entity.imanager.ICookieCache;

public class CookieCache implements ICookieCache {
	private static CookieCache instance;
	
	private Context context;
	
	private CookieCache(Context context) {
		this.context = context;
	}
	
	/**
	 * Lazy singleton. The context passed on the first call is kept for every later fetch, and
	 * contexts passed on later calls are ignored.
	 */
	public static CookieCache getInstance(Context context) {
		if (instance == null) {
			synchronized (CookieCache.class) {
				if (instance == null) {
					instance = new CookieCache(context);
				}
			}
		}
		return instance;
	}
	
	private String cookie;

	/**
	 * 获取cookie，如果为空，则抓取新的cookie
	 * 
	 * @return cookie
	 */
	@Override
	public String getCookie(){
		return !TextUtils.isEmpty(cookie) ? cookie : getNewCookie();
	}

	/**
	 * 抓取最新的cookie，同时更新本地缓存。
	 * 
	 * @return cookie
	 */
	 @Override
	public String getNewCookie() {
		// getCookieStr returns null for an empty cookie list, so the next getCookie call fetches
		// again.
		cookie = new CookieManager(context).getDataFromServer(null).getCookieStr();
		return cookie;
	}
}
