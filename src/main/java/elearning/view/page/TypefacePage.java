/*
 * Font-size page with three radio buttons, each shown at the size it stands for. The chosen index
 * is stored in GlobalCache as soon as it is picked, and getTextSize reads it.
 */
package elearning.view.page;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import elearning.CustomActivity;
import elearning.util.cache.GlobalCache;

/**
 * 字体：选择阅读字号（小、中、大），选择即保存
 */
public class TypefacePage extends TextPage {
	public static final String KEY_TYPEFACE = "typeface";
	public static final String[] SIZES = { "小", "中", "大" };

	public TypefacePage(CustomActivity customActivity) {
		super(customActivity, "字体", "阅读字号");
		RadioGroup group = new RadioGroup(customActivity);
		for (int i = 0; i < SIZES.length; i++) {
			RadioButton button = new RadioButton(customActivity);
			// Ids are the index plus one, so stored index 0 maps to id 1 and the listener
			// subtracts one again.
			button.setId(i + 1);
			button.setText(SIZES[i]);
			// Preview sizes are 12, 16 and 20 sp for small, medium and large.
			button.setTextSize(12 + 4 * i);
			group.addView(button);
		}
		// Default index 1 (medium) when nothing is stored; check runs before the listener is set,
		// so it stores nothing.
		group.check(GlobalCache.getInt(KEY_TYPEFACE, 1) + 1);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				GlobalCache.cacheInt(KEY_TYPEFACE, checkedId - 1);
			}
		});
		layout.addView(group);
	}

	/** The chosen reading size in sp, for the pages that show reading text. */
	public static int getTextSize() {
		// Same formula as the preview: stored index 2 gives 12 + 4 * 2 = 20 sp, and the default
		// gives 16 sp.
		return 12 + 4 * GlobalCache.getInt(KEY_TYPEFACE, 1);
	}
}
