package elearning.constants;

import elearning.config.AppBuildConfig;

/**
 * Requests of the More, news, forum, my-work, helper and course-extra pages: news on the
 * info-center server, helper content on the helper server, the rest on the UFS server (all named
 * by build_config).
 */
public class PagesUrl {
	public static String news(String path) {
		return AppBuildConfig.URL_INFOCENTER + "/News/" + path;
	}

	public static String ufs(String path) {
		return AppBuildConfig.URL_UFS + "/" + path;
	}

	public static String helper(String path) {
		return AppBuildConfig.URL_QING_SHU_HELPER + "/Helper/" + path;
	}
}
