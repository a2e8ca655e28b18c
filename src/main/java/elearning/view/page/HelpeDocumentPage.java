/*
 * Text page showing the help document from the app's string resources under a fixed title.
 */
package elearning.view.page;

import com.feifanuniv.elearningmain.R;

import elearning.CustomActivity;

/**
 * 帮助文档
 */
public class HelpeDocumentPage extends TextPage {

	public HelpeDocumentPage(CustomActivity customActivity) {
		super(customActivity, "帮助文档", customActivity.getString(R.string.pages_help_doc));
	}
}
