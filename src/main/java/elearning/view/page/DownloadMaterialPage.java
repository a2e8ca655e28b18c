/*
 * Lists the files in the app's material download folder as list rows and opens a tapped file in an
 * app the system offers for its type. loadRows replaces the server request with one JSON row per
 * file, holding name, absolute path and size in KB. Only page index 1 reads the folder, so paging
 * stops after the first page. getDir and open are static so other pages can share the same folder
 * and opening logic.
 */
package elearning.view.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import elearning.CustomActivity;
import elearning.entity.AbstractManager;
import elearning.entity.JsonListManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 已下载的资料（5071）：下载目录中的文件，点击打开
 */
public class DownloadMaterialPage extends ServerListPage {

	public DownloadMaterialPage(CustomActivity customActivity) {
		super(customActivity);
	}

	/** Where the material pages keep downloaded files. */
	public static File getDir(Context context) {
		// The folder sits under the app's external files directory; mkdirs runs on every call so
		// the folder exists before it is listed or written.
		File dir = new File(context.getExternalFilesDir(null), "material");
		dir.mkdirs();
		return dir;
	}

	/** Opens a file with the app the system picks for its type; false when none can. */
	public static boolean open(Context context, File file) {
		String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// Any failure to start an activity, such as no app for the type, is caught and
			// returned as false; the click handler turns that into a tip.
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void initTitle() {
		title = "已下载的资料";
	}

	@Override
	protected String getUrl() {
		return null;
	}

	@Override
	protected boolean isForcedRefresh() {
		// Forced refresh makes show reload the folder every time the page is shown, so files
		// downloaded meanwhile appear.
		return true;
	}

	@Override
	protected List<JSONObject> loadRows(Bundle params, AbstractManager<List<JSONObject>> manager) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		// Later pages get null here and so an empty list; with 3 files and a page size above 3,
		// page 1 returns 3 rows, canloadMore becomes false and no more pages are asked for.
		File[] files = "1".equals(params.getString(JsonListManager.PAGE_INDEX)) ? getDir(customActivity).listFiles() : null;
		if (files != null) {
			for (File file : files) {
				JSONObject row = new JSONObject();
				try {
					row.put("Title", file.getName());
					row.put("Path", file.getAbsolutePath());
					// Integer division truncates, e.g. 1500 bytes shows as "1 KB" and any file
					// under 1024 bytes as "0 KB".
					row.put("Size", file.length() / 1024 + " KB");
				} catch (Exception e) {
				}
				rows.add(row);
			}
		}
		return rows;
	}

	@Override
	protected String getItemInfo(JSONObject item) {
		return item.optString("Size");
	}

	@Override
	protected void onListItemClick(int location) {
		// The File is rebuilt from the absolute path stored in the row.
		if (!open(customActivity, new File(mSourceList.get(location).optString("Path")))) {
			showTips("没有可打开该文件的应用");
		}
	}
}
