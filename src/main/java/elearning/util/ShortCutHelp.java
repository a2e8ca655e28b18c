/*
 * Asks the launcher for a home-screen shortcut that starts the given activity, using a label and
 * icon from resources. On Android O and later it sends a pin request through ShortcutManager, and
 * skips it when a pinned shortcut with the fixed ID already exists. Earlier versions broadcast the
 * launcher's install-shortcut intent.
 */
package elearning.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

/**
 * 桌面快捷方式
 */
public class ShortCutHelp {

	/**
	 * The pinned-shortcut check matches on this ID, so a second request is skipped once the
	 * shortcut is pinned.
	 */
	private static final String ID = "launcher";

	public static void addShortCutIfUnExist(Context context, int nameId, int iconId, Class<?> clazz) {
		Intent launch = new Intent(Intent.ACTION_MAIN).setClass(context, clazz).addCategory(Intent.CATEGORY_LAUNCHER);
		String name = context.getString(nameId);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			ShortcutManager sm = context.getSystemService(ShortcutManager.class);
			// Launchers that cannot pin get no shortcut here, and there is no fallback to the
			// broadcast.
			if (sm == null || !sm.isRequestPinShortcutSupported()) return;
			for (ShortcutInfo info : sm.getPinnedShortcuts()) {
				if (ID.equals(info.getId())) return;
			}
			sm.requestPinShortcut(new ShortcutInfo.Builder(context, ID).setShortLabel(name)
					.setIcon(Icon.createWithResource(context, iconId)).setIntent(launch).build(), null);
		} else {
			Intent add = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			// The broadcast path has no existence check of its own; it relies on the launcher
			// honouring duplicate=false.
			add.putExtra("duplicate", false);
			add.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
			add.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconId));
			add.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
			context.sendBroadcast(add);
		}
	}
}
