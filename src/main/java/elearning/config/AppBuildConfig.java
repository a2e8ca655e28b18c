/*
 * Reads the raw build_config XML with XStream into a Build that holds an environment id and a
 * group of BuildConfig entries. The entry whose id matches that environment is copied into public
 * static fields. These statics are filled only by constructing this class, so that must happen
 * before they are read. Until then the URL fields are null and the flags keep their initial
 * values.
 */
package elearning.config;

import android.content.Context;

import com.feifanuniv.elearningmain.R;
import com.thoughtworks.xstream.XStream;

import elearning.entity.Build;
import elearning.entity.BuildConfig;

import java.io.IOException;
import java.io.InputStream;

public class AppBuildConfig {
	//是否演示版本，true：是，false：否
	public  static boolean DEMO                = false;
	//是否打印日志，如果为true，则打印日志，否则不打印
	public static boolean CAN_LOG;
	public  static boolean LOGIN_INFO_EDITABLE = false;
	public  static boolean LOGIN_INFO_DEFAULT  = false;
	//UFS服务器
	public   static String  URL_UFS;
	//收藏的地址
	public   static String  URL_COLLECTION;
	//清书通助手的地址
	public   static String  URL_QING_SHU_HELPER;
	//发布环境的标记，默认为false，当前环境为prod时为true
	public           static boolean isRelease  = false;
	//信息中心地址
	public           static String  URL_INFOCENTER;
	//直播地址请求接口
	public           static String  URL_LINE;
	//清书通学习直播地址请求接口
	public           static String  URL_QSXT_LINE;

	/**
	 * 根据环境构建
	 *
	 * @param context 上下文，用于读取构建配置资源
	 */
	public AppBuildConfig(Context context) {
		XStream xStream = new XStream();
		xStream.alias("build", Build.class);
		xStream.alias("buildConfig", BuildConfig.class);
		xStream.useAttributeFor("id", String.class);
		// XStream will only build these two types from the XML.
		xStream.allowTypes(new Class[] { Build.class, BuildConfig.class });
		InputStream in = context.getResources().openRawResource(R.raw.build_config);
		Build build;
		try {
			build = (Build) xStream.fromXML(in);
		} finally {
			try { in.close(); } catch (IOException e) { }
		}
		// With no matching entry the statics are left as they were; with several matches, the last
		// one wins.
		for (BuildConfig config : build.buildConfigGroup) {
			if (config.id.equals(build.environment)) {
				// Only the id "prod" marks a release.
				isRelease = config.id.equals("prod") ? true : false;
				URL_UFS = config.url_Ufs;
				URL_COLLECTION = config.url_Collection;
				URL_QING_SHU_HELPER = config.url_QingShuHelper;
				DEMO = config.demoInfo;
				CAN_LOG = config.canLog;
				LOGIN_INFO_EDITABLE = config.loginInfoEditable;
				LOGIN_INFO_DEFAULT = config.loginInfoDefault;
				URL_INFOCENTER = config.url_infocenter;
				URL_LINE = config.url_line;
				URL_QSXT_LINE = config.url_qsxt_line;

			}
		}
	}
}
