/*
 * Collects a message, button texts and an optional listener, then builds and shows an AlertDialog
 * in showDialog. The setters take effect only if they are called before showDialog, since the
 * values are read there.
 */
package elearning.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框：消息、确定按钮、可选的取消按钮
 */
public class DialogUtil {

	private Context context;
	private String message;
	private String positive = "确定";
	/**
	 * When this stays null, no negative button is added.
	 */
	private String cancel;
	private DialogListener listener;

	public DialogUtil(Context context) {
		this.context = context;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPositiveButton(String text) {
		positive = text;
	}

	public void setCancelButton(String text) {
		cancel = text;
	}

	public void setDialogListener(DialogListener listener) {
		this.listener = listener;
	}

	public void showDialog() {
		showDialog(true);
	}

	/**
	 * With cancelable false, the back key does not close the dialog.
	 */
	public void showDialog(boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable);
		builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// With no listener set, either button simply cancels the dialog.
				if (listener != null) listener.positive((Dialog) dialog);
				else dialog.cancel();
			}
		});
		if (cancel != null) {
			builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (listener != null) listener.cancel((Dialog) dialog);
					else dialog.cancel();
				}
			});
		}
		builder.show();
	}
}
