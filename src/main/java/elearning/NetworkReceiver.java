package elearning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import elearning.view.NetworkStateReceiver;

/**
 * 网络变化接收器：记录当前网络，并通知主界面
 */
public class NetworkReceiver extends BroadcastReceiver {

	/** -1 未知（尚未收到广播时现查） */
	private static int state = -1;

	@Override
	public void onReceive(Context context, Intent intent) {
		state = NetworkStateReceiver.readState(context);
		if (context instanceof MainActivity) ((MainActivity) context).onNetworkStatusChanged();
	}

	public static boolean isNetworkAvailable() {
		return currentState() != 0;
	}

	static boolean isMobile() {
		return currentState() == 2;
	}

	static void clear() {
		state = -1;
	}

	private static int currentState() {
		return state == -1 ? NetworkStateReceiver.readState(App.getContext()) : state;
	}
}
