/*
 * Per-homework cache over UserReqCache in which every read and write goes into one cache namespace
 * named by TAG. The final methods fix that key-value access. Subclasses may override upload,
 * uploadContent, save(question) and getCache. Their defaults return false, return null, do
 * nothing, or pass the content through unchanged.
 */
package elearning.entity;

import android.content.Context;

import elearning.util.cache.UserReqCache;

/**
 * 作业数据缓存管理类
 *
 */
public abstract class BaseHomeworkCacheManager {
	
	public Context context;
	public String courseId;
	public String homeworkId;
	private String TAG;
	
	public BaseHomeworkCacheManager(Context context, String courseId, String homeworkId) {
		this.context = context;
		this.courseId = courseId;
		this.homeworkId = homeworkId;
		// E.g. courseId "c1" and homeworkId "a/b" give "BaseHomeworkCacheManager|c1|a|b";
		// homeworkId must not be null here.
		this.TAG = new StringBuilder(BaseHomeworkCacheManager.class.getSimpleName()).append("|").append(courseId).append("|")
				.append(homeworkId.replace("/", "|")).toString();
	}
	
	/**
	 * 如果不用统一的TAG进行缓存，可以使用该构造函数，自定义缓存TAG
	 * @param context
	 * @param courseId
	 * @param homeworkId
	 * @param TAG
	 */
	public BaseHomeworkCacheManager(Context context, String courseId, String homeworkId, String TAG) {
		this.context = context;
		this.courseId = courseId;
		this.homeworkId = homeworkId;
		this.TAG = TAG;
	}

	public final void save(String key, String value) {
		UserReqCache.put(TAG, key, value);
	}

	public final void clear() {
		UserReqCache.clearCache(TAG);
	}

	public final int getCacheSize() {
		return UserReqCache.getSize(TAG);
	}

	public boolean hasCache() {
		// Any stored entry counts as a cache.
		return getCacheSize() != 0;
	}

	public final void delete(String key) {
		UserReqCache.removeCache(TAG, key);
	}

	public final String get(String key) {
		// Missing keys read back as "".
		return UserReqCache.get(TAG, key, "");
	}

	public boolean upload(BaseHomework homework) {
		return false;
	}

	public BaseHomework uploadContent(BaseHomework homework) {
		return null;
	}

	public void save(BaseQuestion question) {

	}
	
	public BaseHomeworkContent getCache(BaseHomeworkContent answer) {
		return answer;
	}

}
