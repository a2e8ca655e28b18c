/*
 * Callback handed the new text when a title edit changes; Page ignores it.
 */
package elearning.view;

public interface OnTitleEditChangedListener {
	public void onTitleEditChanged(CharSequence s);
}
