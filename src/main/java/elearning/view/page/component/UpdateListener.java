/*
 * Callbacks that report how the user answered the update prompt.
 */
package elearning.view.page.component;

public interface UpdateListener {
	public void updateSuccess();

	public void updateFail();

	public void updateCancel();
}
