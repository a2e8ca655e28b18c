package elearning.view.page;

import com.feifanuniv.elearningmain.R;

import elearning.App;
import elearning.CustomActivity;

import java.util.Arrays;

/**
 * 关于学校：本版本学校的名称与网址
 */
public class AboutSchoolPage extends TextPage {

	public AboutSchoolPage(CustomActivity customActivity) {
		super(customActivity, "关于学校", getSchoolName(customActivity) + "\n网址：" + (App.collegeUrl == null ? "" : App.collegeUrl));
	}

	static String getSchoolName(CustomActivity activity) {
		String[] urls = activity.getResources().getStringArray(R.array.all_school_url);
		String[] names = activity.getResources().getStringArray(R.array.all_school);
		int index = Arrays.asList(urls).indexOf(activity.getPackageName());
		return index < 0 ? "" : names[index];
	}
}
