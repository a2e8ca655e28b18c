/*
 * Contract for caching one string per user under an implementer-generated key.
 */
package elearning.view;

/**
 * 用户缓存
 * 
 */
public interface ICacheComponent {
	public String getUserCache();

	public void setUserCache(String account);

	public String genUserKey();
}
