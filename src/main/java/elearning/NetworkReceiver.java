package elearning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import elearning.view.NetworkStateReceiver;

/**
 * 网络变化接收器：通知主界面；网络状态随时现查
 */
public class NetworkReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (context instanceof MainActivity) ((MainActivity) context).onNetworkStatusChanged();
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
