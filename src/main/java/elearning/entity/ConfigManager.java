package elearning.entity;

import com.feifanuniv.elearningmain.R;

/**
 * Art of the entries GotoCommand builds for its chooser dialog: 1001 video, 1002 text.
 */
public class ConfigManager {

	public int getImgTextBtnInfoBgResId(int type) {
		return R.color.itb_divider;
	}

	public int getImgTextBtnInfoIconResId(int type) {
		return type == 1001 ? android.R.drawable.ic_media_play : android.R.drawable.ic_menu_agenda;
	}
}
