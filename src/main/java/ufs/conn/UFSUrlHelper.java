package ufs.conn;

import elearning.config.AppBuildConfig;

/**
 * UFS服务器的接口地址（服务器地址来自构建配置）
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
}
