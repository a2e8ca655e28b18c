package elearning.entity;

/**
 * 一个环境的构建配置（XStream别名 buildConfig，id为属性）
 */
public class BuildConfig {

	public String id;
	public String url_Ufs;
	public String url_Collection;
	public String url_QingShuHelper;
	public String url_infocenter;
	public String url_line;
	public String url_qsxt_line;
	public boolean demoInfo;
	public boolean canLog;
	public boolean loginInfoEditable;
	public boolean loginInfoDefault;
}
