package elearning.view.page;

import com.feifanuniv.elearningmain.R;

import elearning.App;
import elearning.CustomActivity;

import java.util.Arrays;

/**
 * 关于学校：登录学校的名称与网址
 */
public class AboutSchoolPage extends TextPage {

	public AboutSchoolPage(CustomActivity customActivity) {
		super(customActivity, "关于学校", getSchoolItem(customActivity, R.array.all_school) + "\n网址："
				+ getSchoolItem(customActivity, R.array.all_school_site));
	}

	/** The logged-in school's item (name or site) of an array in the order of all_school_url, or "". */
	static String getSchoolItem(CustomActivity activity, int arrayId) {
		String[] urls = activity.getResources().getStringArray(R.array.all_school_url);
		int index = Arrays.asList(urls).indexOf(App.collegeUrl);
		return index < 0 ? "" : activity.getResources().getStringArray(arrayId)[index];
	}
}
