/*
 * Adapter for the school list: both item and id are the position in the given list. Each row is a
 * vertical layout built in code: an optional grey letter heading above a line with a 64-pixel logo
 * and the school name in black.
 */
package elearning.view.sortlistview;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.LoginActivity;
import elearning.model.School;

import java.util.List;

/**
 * Rows of the school chooser: the letter heading the first school of each letter, then logo and
 * name.
 */
public class SchoolChooseAdapter extends BaseAdapter {
	private LoginActivity activity;
	private List<School> schools;

	public SchoolChooseAdapter(LoginActivity activity, List<School> schools) {
		this.activity = activity;
		this.schools = schools;
	}

	@Override
	public int getCount() {
		return schools.size();
	}

	@Override
	public Object getItem(int position) {
		return schools.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		School school = schools.get(position);
		// A fresh row is built on every call and convertView is never reused, so nothing from an
		// earlier row carries over.
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.VERTICAL);
		// A heading appears at the top and wherever the sort letter differs from the previous
		// school; with letters B, B, C, headings appear at positions 0 and 2. Each letter is
		// headed only once only if the list is sorted by letter.
		if (position == 0 || !school.getSortLetters().equals(schools.get(position - 1).getSortLetters())) {
			TextView letter = new TextView(activity);
			letter.setText(school.getSortLetters());
			letter.setBackgroundColor(Color.LTGRAY);
			letter.setPadding(20, 4, 20, 4);
			row.addView(letter);
		}
		LinearLayout line = new LinearLayout(activity);
		line.setGravity(Gravity.CENTER_VERTICAL);
		line.setPadding(20, 16, 20, 16);
		ImageView logo = new ImageView(activity);
		logo.setImageResource(school.getImgResId());
		// Logo size and paddings are raw pixel values.
		line.addView(logo, new LinearLayout.LayoutParams(64, 64));
		TextView name = new TextView(activity);
		name.setText(school.getSchoolName());
		name.setTextColor(Color.BLACK);
		name.setPadding(20, 0, 0, 0);
		line.addView(name);
		row.addView(line);
		return row;
	}
}
