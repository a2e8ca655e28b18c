/*
 * Builds a school list from a string-array resource. Each name is turned into pinyin, which gives
 * the school its index letter and a lower-case spelling. The spelling then picks the school's
 * image through a reflective lookup in R.drawable, and the list is finally sorted with
 * PinyinComparator.
 */
package elearning.common.util;

import android.content.Context;
import android.util.Log;

import com.feifanuniv.elearningmain.R;

import elearning.model.School;
import elearning.view.sortlistview.CharacterParser;
import elearning.view.sortlistview.PinyinComparator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SchoolUtil {
	private static final String TAG = "SchoolUtil";

	private static final String PREFIX_SHCOOL_DRAWABLE = "school_";

	public static List<School> getSchoolList(Context context, int resId) {
		String[] array = context.getResources().getStringArray(resId);
		List<School> schoolList = new ArrayList<School>();
		for (String s : array) {
			School school = new School(context);
			school.setSchoolName(s);
			String pinyin = CharacterParser.getInstance().getSelling(s);
			Locale defloc = Locale.getDefault();
			// Only the first pinyin character decides the index: a spelling starting with "x"
			// files under "X", and one starting with a digit files under "#".
			String sortString = pinyin.substring(0, 1).toUpperCase(defloc);
			if (sortString.matches("[A-Z]")) {
				school.setSortLetters(sortString.toUpperCase(defloc));
			} else {
				school.setSortLetters("#");
			}
			String allLetter = pinyin.toLowerCase(defloc);
			school.setAllLetter(allLetter);
			school.setImgResId(getImgBySchool(allLetter));
			schoolList.add(school);
		}
		//根据a-z进行排序
		Collections.sort(schoolList, new PinyinComparator());
		return schoolList;
	}

	public static int getImgBySchool(String schoolAllName) {
		StringBuffer sb = new StringBuffer();
		sb.append(PREFIX_SHCOOL_DRAWABLE).append(schoolAllName);
		// For the spelling "abc" the field looked up is "school_abc".
		return getId(sb.toString());
	}


	// 通过反射查找drawable资源id，找不到时使用默认图片
	private static int getId(String fieldName) {
		Class resClass = R.drawable.class;
		try {
			Field field = resClass.getDeclaredField(fieldName);
			return field.getInt(null);
		} catch (NoSuchFieldException e) {
			// A missing field falls back to the default image without logging; any other
			// reflection failure is logged and then gets the same default image.
			return R.drawable.school_xinanjiaoda;
		} catch (Exception e) {
			Log.e(TAG, "Cannot find Drawable:" + fieldName, e);
			return R.drawable.school_xinanjiaoda;
		}
	}

}
