package elearning.view;

import android.content.Intent;

/**
 * Title-bar events and activity results that CustomActivity passes to its current page.
 */
public interface OnTitleBarClickedListener {
	public boolean onLeftElementPressed();

	public boolean onRightElementPressed();

	public boolean onRightDropDown();

	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
