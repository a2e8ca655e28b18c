/*
 * Base loader that produces data of type T either from a server response supplied by a subclass or
 * from a per-user cache entry, parsing both through parse. Subclasses override getResponseString
 * and parse. The priority methods try one source and fall back to the other when it yields null.
 * Caching is on only when a save tag was given.
 */
package elearning.entity;

import android.content.Context;
import android.os.Bundle;

import elearning.App;
import elearning.util.cache.UserReqCache;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AbstractManager<T> {
	public Context context;
	public Bundle bundle;
	public String TAG = "DEFAULT_TAG";
	public boolean needCache = true;

	public AbstractManager() {this(null,null);}

	public AbstractManager(Context context) {
		this(context,null);
	}

	public AbstractManager(Context context, String saveTag) {
		if (saveTag != null) {
			// With a user logged in, the tag is saveTag, then the login id, "_" and saveTag again,
			// e.g. "news" and "u1" give "newsu1_news".
			TAG = (App.user == null ? saveTag : saveTag + App.user.getLoginId() + "_" + saveTag);
			needCache = true;
		} else {
			needCache = false;
		}
		this.context = context;
	}

	public T getDataLocalPriority(Bundle bundle) {
		this.bundle = bundle;
		T t = getDataFromLocal(bundle);
		if(t == null)
			t = getDataFromServer(bundle);
		return t;
	}

	public T getDataServerPriority(Bundle bundle) {
		this.bundle = bundle;
		T t = getDataFromServer(bundle);
		if(t == null)
			t = getDataFromLocal(bundle);
		return t;
	}

	public T getDataFromLocal(Bundle bundle) {
		this.bundle = bundle;
		// The tag serves as both the cache name and the key.
		return needCache == false ? null : parse(UserReqCache.get(TAG, TAG, ""));
	}

	public T getDataFromServer(Bundle bundle) {
		// When logged out, no request is made and the bundle is not stored.
		if (App.isLogout())
			return getDef();
		this.bundle = bundle;
		String responseString = getResponseString(bundle);
		// Only non-null responses are cached, so a null response leaves the previous cache entry
		// in place.
		if (responseString != null && needCache) {
			save(responseString);
		}
		return parse(responseString);
	}

	protected T getDef(){
		return null;
	}

	
	protected String getResponseString(Bundle bundle) {
		return null;
	}

	protected T parse(String responseString) {
		return null;
	}

	protected void save(String responseString) {
		if (needCache) {
			UserReqCache.put(TAG, TAG, responseString);
		}
	}

	public void clear() {
		UserReqCache.clearCache(TAG);
	}

	protected void addParam(Bundle bundle, List<BasicNameValuePair> params, String key) {
		params.add(new BasicNameValuePair(key, bundle.getString(key)));
	}
}
