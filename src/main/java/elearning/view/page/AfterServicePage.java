/*
 * A fixed text page for after-sales service, whose body comes from the pages_after_service string
 * resource.
 */
package elearning.view.page;

import com.feifanuniv.elearningmain.R;

import elearning.CustomActivity;

/**
 * 售后服务
 */
public class AfterServicePage extends TextPage {

	public AfterServicePage(CustomActivity customActivity) {
		super(customActivity, "售后服务", customActivity.getString(R.string.pages_after_service));
	}
}
