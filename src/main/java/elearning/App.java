/*
 * Keeps the application's global state in static fields. The user, school type and college URL are
 * saved to GlobalCache and read back by initData, while the current course, the analysis and the
 * screen metrics live only in memory. getSize and getPxSize scale only after init, since
 * screenWidth is 0 and density 1 until then. setUser and loginout write and clear the saved user,
 * and the logout flag tells a logged-out state apart from one that has no user yet.
 */
package elearning;

import android.content.Context;
import android.util.DisplayMetrics;

import config.Course;
import config.Resource;
import elearning.entity.StudyRecordAction;
import elearning.entity.User;
import elearning.entity.UserManager;
import elearning.util.cache.GlobalCache;

/**
 * 应用的全局状态：当前用户（保存后重启仍在）、学校、课程、屏幕尺寸
 */
public class App {

	public enum SchoolType {
		XNJD, ZGDZ, DZKD, XBGY, XNCJ, WHDX, ZSDX, QSXT, SCDX, DLLG, ZGNY, JLDX, JSKF, SXSF, HZSF
	}

	private static final String KEY_USER = "APP_USER";
	private static final String KEY_SCHOOL_TYPE = "APP_SCHOOL_TYPE";
	private static final String KEY_COLLEGE_URL = "APP_COLLEGE_URL";
	/** 屏幕尺寸按此宽度（像素）设计，getSize按实际宽度缩放 */
	private static final int BASE_WIDTH = 480;

	public static User user;
	public static Course currentCourse;
	public static Resource currentaAnalysis;
	public static SchoolType schoolType;
	public static int qyffId;
	public static int screenWidth;
	public static int screenHeight;
	public static float density = 1;
	public static Object eLearning;
	public static String collegeUrl;
	public static String versionName = "";

	private static Context context;
	private static boolean logout = false;
	private static StudyRecordAction studyRecordAction;

	/**
	 * 应用的Context：init设置的
	 */
	public static Context getContext() {
		return context;
	}

	public static void init(Context ctx) {
		initData(ctx);
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		try {
			versionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
	}

	/**
	 * 读取保存的用户、学校与学校地址（服务进程里也调用）
	 */
	public static void initData(Context ctx) {
		// Falls back to the given context when the application context is null, so getContext
		// returns a context once this has run.
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		String type = GlobalCache.getString(KEY_SCHOOL_TYPE, null);
		// Values already in memory win over saved ones; valueOf throws on a saved name that
		// matches no constant.
		if (schoolType == null && type != null) schoolType = SchoolType.valueOf(type);
		if (collegeUrl == null) collegeUrl = GlobalCache.getString(KEY_COLLEGE_URL, null);
		if (user == null) {
			String saved = GlobalCache.getString(KEY_USER, null);
			if (saved != null) {
				user = User.fromJson(saved);
				logout = false;
			}
		}
	}

	static void Initializer(Context ctx) {
		// Saved data is read only while no user is in memory.
		if (user == null) initData(ctx);
	}

	public static void setUser(Context ctx, User u) {
		user = u;
		// A null user is set in memory only; nothing saved is removed, and logout keeps its value.
		if (u == null) return;
		logout = false;
		GlobalCache.cacheString(KEY_USER, u.toJson());
		GlobalCache.cacheString("LOGIN_ID", u.getLoginId());
		GlobalCache.cacheString("LOGIN_PWD", u.getPassword());
	}

	/** 退出登录后、再次登录前为true */
	public static boolean isLogout() {
		// Both must hold: setting a user clears logout, and so does reading a saved user in
		// initData.
		return logout && user == null;
	}

	/**
	 * 退出登录：清除保存的用户与当前状态
	 */
	static void loginout(Context ctx) {
		// Only the saved user entry is removed; the login id and password entries stay in
		// GlobalCache.
		GlobalCache.remove(KEY_USER);
		logout = true;
		user = null;
		currentCourse = null;
		currentaAnalysis = null;
		qyffId = 0;
		studyRecordAction = null;
	}

	public static UserManager getUserManager(Context ctx) {
		return new UserManager(ctx);
	}

	public static synchronized StudyRecordAction getStudyRecordAction() {
		// Built lazily with the stored context, so init or initData must have run first.
		if (studyRecordAction == null) studyRecordAction = new StudyRecordAction(getContext());
		return studyRecordAction;
	}

	static void setCollegeUrl(String url) {
		collegeUrl = url;
		GlobalCache.cacheString(KEY_COLLEGE_URL, url);
	}

	public static void setSchoolType(SchoolType type) {
		schoolType = type;
		GlobalCache.cacheString(KEY_SCHOOL_TYPE, type.name());
	}

	/** dp转像素 */
	public static int getPxSize(int dp) {
		// Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
		return (int) (dp * density + 0.5f);
	}

	/** 按屏幕宽度缩放设计尺寸 */
	public static int getSize(int size) {
		// Integer arithmetic multiplies before it divides: 100 on a 720-pixel-wide screen gives
		// 100 * 720 / 480 = 150. Before init, the size is returned unscaled.
		return screenWidth == 0 ? size : size * screenWidth / BASE_WIDTH;
	}
}
