package elearning;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.feifanuniv.elearningmain.R;

import config.Resource;

import elearning.util.GotoCommand;
import elearning.view.TitleBar;
import elearning.view.TitleBarStyle;

/**
 * Base of the courseware players: the resource of the PLAYER_ID extra, the player layout with
 * its title bar, the close dialog; closing the player ends the study record of the resource.
 */
public class CustomPlayerFrame extends Activity {
	Resource resource;
	TitleBar titleBar;
	FrameLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
		container = (FrameLayout) findViewById(R.id.player_container);
		resource = (Resource) getIntent().getSerializableExtra(GotoCommand.INTENT_RESOURCE);
		updateTitleBarStyle(resource == null || resource.title == null ? "" : resource.title);
	}

	public void updateTitleBarStyle(String title) {
		if (titleBar == null) {
			titleBar = (TitleBar) findViewById(R.id.titlebar);
			titleBar.setElementPressedListener(new TitleBar.ElementPressedListener() {
				public void rightPressed() {
				}

				public void leftPressed() {
					finish();
				}

				public void editChanged(CharSequence key) {
				}

				public void dropPressed() {
				}
			});
		}
		titleBar.updateTitleBar(new TitleBarStyle(title));
	}

	/** Tells the user why the resource cannot be played; closing it closes the player. */
	void showCloseDialog(String message) {
		if (isFinishing())
			return;
		new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
				.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				}).show();
	}

	@Override
	public void finish() {
		super.finish();
		App.getStudyRecordAction().finishRecord();
	}
}
