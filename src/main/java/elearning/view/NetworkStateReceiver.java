package elearning.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

/**
 * 网络状态：0 无网络，1 WIFI，2 移动网络，3 其他；状态变化时通知handler
 */
public class NetworkStateReceiver extends BroadcastReceiver {

	private Handler handler;
	private int state = -1;

	public NetworkStateReceiver() {
	}

	public NetworkStateReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		state = readState(context);
		if (handler != null) handler.sendEmptyMessage(state);
	}

	public int getNetworkState() {
		return state;
	}

	public static int readState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) return 0;
		if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) return 2;
		return 3;
	}
}
