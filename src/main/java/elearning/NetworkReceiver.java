package elearning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import elearning.view.NetworkStateReceiver;

/**
 * 网络变化接收器：通知主界面；网络状态随时现查
 */
public class NetworkReceiver extends BroadcastReceiver {

	/** MainActivity stops wifi-only downloads (the context handed in may be a base context, not the activity) */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (MainActivity.instance != null) MainActivity.instance.onNetworkStatusChanged();
	}

	public static boolean isNetworkAvailable() {
		return NetworkStateReceiver.readState(App.getContext()) != 0;
	}

	static boolean isMobile() {
		return NetworkStateReceiver.readState(App.getContext()) == 2;
	}

	/** 状态不缓存，无可清除 */
	static void clear() {
	}
}
