/*
 * Holds the logged-in user and round-trips it through a JSON string: the constructor takes the
 * Data object of the login answer, toJson writes the fields under short keys, and fromJson reads
 * them back. The server record stays as text in info and is parsed again on each getStringInfo
 * call.
 */
package elearning.entity;

import org.json.JSONObject;

/**
 * The logged-in user: login id, password, the session keys the servers issued and the server's
 * user record (Data of the login answer) as JSON text.
 */
public class User {
	public String loginId;
	public String password;
	public String ufsSessionKey;
	public String collegeSessionKey;
	/**
	 * Starts as an empty object so getStringInfo has something to parse before any login data is
	 * set.
	 */
	public String info = "{}";

	public User() {
	}

	public User(String loginId, String password, JSONObject data) {
		this.loginId = loginId;
		this.password = password;
		this.info = data.toString();
		ufsSessionKey = data.optString("SessionKey", null);
		// Without a CollegeSessionKey the UFS key stands in, so both getters then return the same
		// value.
		collegeSessionKey = data.optString("CollegeSessionKey", ufsSessionKey);
	}

	public String getLoginId() {
		return loginId;
	}

	public String getPassword() {
		return password;
	}

	public String getName() {
		return getStringInfo("Name");
	}

	public String getUFSSesstionKey() {
		return ufsSessionKey;
	}

	public String getCollegeSesstionKey() {
		return collegeSessionKey;
	}

	public String toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("loginId", loginId).put("password", password).put("ufs", ufsSessionKey)
					.put("college", collegeSessionKey).put("info", info);
		} catch (Exception e) {
		}
		return json.toString();
	}

	public static User fromJson(String text) {
		try {
			JSONObject json = new JSONObject(text);
			User user = new User();
			user.loginId = json.optString("loginId", null);
			user.password = json.optString("password", null);
			user.ufsSessionKey = json.optString("ufs", null);
			user.collegeSessionKey = json.optString("college", null);
			// A missing info falls back to "{}"; unlike the constructor, a missing college key is
			// not filled from the UFS key here.
			user.info = json.optString("info", "{}");
			return user;
		} catch (Exception e) {
			// Text that is not a JSON object gives null, never a partly filled user.
			return null;
		}
	}

	/**
	 * A field of the server's user record, "" when absent.
	 */
	public String getStringInfo(String key) {
		try {
			return new JSONObject(info).optString(key, "");
		} catch (Exception e) {
			return "";
		}
	}
}
