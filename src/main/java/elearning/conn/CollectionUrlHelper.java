/*
 * Builds the user-registration endpoint by appending a fixed path to the collection server
 * address.
 */
package elearning.conn;

import elearning.config.AppBuildConfig;

/**
 * 收集服务器的接口地址（服务器地址来自构建配置）
 */
public class CollectionUrlHelper {

	public static String getUserAddURL() {
		return AppBuildConfig.URL_COLLECTION + "/User/Add";
	}
}
