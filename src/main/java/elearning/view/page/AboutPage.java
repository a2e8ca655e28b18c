/*
 * Builds a fixed text page from the app's label and its package version name.
 */
package elearning.view.page;

import android.content.pm.PackageManager;

import elearning.CustomActivity;

/**
 * 关于：应用名称与版本
 */
public class AboutPage extends TextPage {

	public AboutPage(CustomActivity customActivity) {
		super(customActivity, "关于", getAbout(customActivity));
	}

	static String getAbout(CustomActivity activity) {
		PackageManager pm = activity.getPackageManager();
		String version = "";
		try {
			// If the package lookup fails, the version stays empty and the page still shows the
			// label.
			version = pm.getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		return activity.getApplicationInfo().loadLabel(pm) + "\n版本：" + version;
	}
}
