/*
 * Checks once, as soon as it is constructed, whether a newer version of this app exists, and
 * offers to open its download link. show posts the package name and running version as JSON to the
 * collection server on a background thread. When the reply's Data.Version is newer according to
 * isNewer, the Data object goes to doUI, which opens a confirm dialog. Choosing update opens
 * Data.Url with ACTION_VIEW. The optional UpdateListener hears success, a failure to start that
 * activity, or cancel.
 */
package elearning.view.page.component;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import elearning.App;
import elearning.MainActivity;
import elearning.config.AppBuildConfig;
import elearning.connection.CSInteraction;
import elearning.connection.CSParams;
import elearning.connection.ResponseInfo;
import elearning.util.DialogListener;
import elearning.util.DialogUtil;
import elearning.util.asyn.AsynCallback;

import org.json.JSONObject;

/**
 * The update check: asks the collection server for the newest version of this package; only when
 * it is higher than the running version is the user asked to update (download page in the browser).
 */
public class Updater extends View {
	private MainActivity activity;
	private UpdateListener listener;

	public Updater(MainActivity activity) {
		super(activity);
		this.activity = activity;
		setVisibility(GONE);
		// The check starts inside the constructor. A listener set afterwards still works, because
		// it is only read when a dialog button is tapped.
		show();
	}

	public static String getVersionUrl() {
		return AppBuildConfig.URL_COLLECTION + "/Version/GetNewest";
	}

	public void setUpdateListener(UpdateListener listener) {
		this.listener = listener;
	}

	public void show() {
		new AsynCallback("Updater", null) {
			public void doThread() {
				try {
					JSONObject params = new JSONObject();
					params.put("Package", activity.getPackageName());
					params.put("Version", App.versionName);
					ResponseInfo info = CSInteraction.getInstance().post(getVersionUrl(),
							new CSParams(CSParams.ParamType.JSON, params.toString()));
					// A non-OK response, a parse error or any thrown exception ends the check
					// quietly, with no dialog.
					if (info.isResponseOK()) {
						JSONObject data = new JSONObject(info.responseString).getJSONObject("Data");
						String version = data.optString("Version", "");
						if (isNewer(version, App.versionName)) {
							sendMessage(0, data);
						}
					}
				} catch (Exception e) {
				}
			}

			public void doUI(int what, Object obj, Bundle bundle) {
				JSONObject data = (JSONObject) obj;
				ask(data.optString("Version"), data.optString("Url", ""));
			}
		}.run();
	}

	/** true when the dotted version is higher than current, compared number by number */
	static boolean isNewer(String version, String current) {
		// Missing parts count as 0, so "2.0" against "2" is not newer, while "1.10" against "1.9"
		// is: 10 minus 9 gives 1, which is greater than 0. A non-numeric or empty part throws
		// NumberFormatException, which the catch in show absorbs.
		String[] versionParts = version.split("\\."), currentParts = current.split("\\.");
		for (int i = 0; i < Math.max(versionParts.length, currentParts.length); i++) {
			int diff = (i < versionParts.length ? Integer.parseInt(versionParts[i]) : 0)
					- (i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0);
			if (diff != 0) return diff > 0;
		}
		return false;
	}

	private void ask(String version, final String url) {
		// No dialog is shown if the activity is already closing by the time the reply arrives.
		if (activity.isFinishing()) {
			return;
		}
		DialogUtil dialogUtil = new DialogUtil(activity);
		dialogUtil.setMessage("发现新版本 " + version + "，是否更新？");
		dialogUtil.setPositiveButton("更新");
		dialogUtil.setCancelButton("取消");
		dialogUtil.setDialogListener(new DialogListener() {
			@Override
			public void positive(Dialog dialog) {
				dialog.cancel();
				try {
					// If no activity can open the URL, startActivity throws, and the listener gets
					// updateFail instead of updateSuccess.
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					if (listener != null) listener.updateSuccess();
				} catch (Exception e) {
					if (listener != null) listener.updateFail();
				}
			}

			@Override
			public void cancel(Dialog dialog) {
				dialog.cancel();
				if (listener != null) listener.updateCancel();
			}
		});
		dialogUtil.showDialog();
	}
}
