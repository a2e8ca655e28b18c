/*
 * Root holding the active environment name and the list of every environment's configuration.
 */
package elearning.entity;

import java.util.List;

/**
 * res/raw/build_config.xml 的根（XStream别名 build）：当前环境与各环境的配置
 */
public class Build {

	public String environment;
	public List<BuildConfig> buildConfigGroup;
}
