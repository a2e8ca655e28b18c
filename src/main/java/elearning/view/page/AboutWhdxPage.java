/*
 * A fixed text page whose body is the pages_about_whdx string resource.
 */
package elearning.view.page;

import com.feifanuniv.elearningmain.R;

import elearning.CustomActivity;

/**
 * 关于武汉大学
 */
public class AboutWhdxPage extends TextPage {

	public AboutWhdxPage(CustomActivity customActivity) {
		super(customActivity, "关于武大", customActivity.getString(R.string.pages_about_whdx));
	}
}
