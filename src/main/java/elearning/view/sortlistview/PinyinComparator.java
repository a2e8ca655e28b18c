package elearning.view.sortlistview;

import elearning.model.School;

import java.util.Comparator;

/**
 * Schools by pinyin; the "#" group (names not starting with a letter) last.
 */
public class PinyinComparator implements Comparator<School> {

	@Override
	public int compare(School o1, School o2) {
		boolean other1 = "#".equals(o1.getSortLetters());
		boolean other2 = "#".equals(o2.getSortLetters());
		if (other1 != other2) {
			return other1 ? 1 : -1;
		}
		return o1.getAllLetter().compareTo(o2.getAllLetter());
	}
}
