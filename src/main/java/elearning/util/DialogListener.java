/*
 * Button callbacks for DialogUtil; each receives the shown dialog.
 */
package elearning.util;

import android.app.Dialog;

public interface DialogListener {

	void positive(Dialog dialog);

	void cancel(Dialog dialog);
}
