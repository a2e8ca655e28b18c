/*
 * Builds request URLs by appending fixed or given paths to base addresses taken from
 * AppBuildConfig.
 */
package ufs.conn;

import elearning.config.AppBuildConfig;

/**
 * UFS服务器的接口地址，以及资讯中心（新闻）、助手服务器的接口地址（服务器地址来自构建配置）
 */
public class UFSUrlHelper {

	public static String getCookieUrl() {
		return AppBuildConfig.URL_UFS + "/Cookie/GetCookie";
	}

	public static String getCourseNoticeListUrl() {
		return AppBuildConfig.URL_UFS + "/CourseNotice/GetList";
	}

	public static String getCourseNoticeDetailUrl() {
		return AppBuildConfig.URL_UFS + "/CourseNotice/GetDetail";
	}

	public static String ufs(String path) {
		// ufs adds the slash itself, so path should not start with one; news and helper prefix
		// their own fixed segments in the same way.
		return AppBuildConfig.URL_UFS + "/" + path;
	}

	public static String news(String path) {
		return AppBuildConfig.URL_INFOCENTER + "/News/" + path;
	}

	public static String helper(String path) {
		return AppBuildConfig.URL_QING_SHU_HELPER + "/Helper/" + path;
	}
}
