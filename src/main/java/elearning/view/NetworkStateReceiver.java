/*
 * readState does all the work by reading the active network from the connectivity service.
 * onReceive and getNetworkState differ only in the context they pass and in whether the result
 * goes to a handler.
 */
package elearning.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import elearning.App;

/**
 * 网络状态：0 无网络，1 WIFI，2 移动网络，3 其他；状态变化时通知handler
 */
public class NetworkStateReceiver extends BroadcastReceiver {

	private Handler handler;

	public NetworkStateReceiver() {
	}

	public NetworkStateReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The state code travels as the message's what; without a handler the broadcast is
		// dropped.
		if (handler != null) handler.sendEmptyMessage(readState(context));
	}

	/** 当前的网络状态（注册时即有效，如同系统的粘性广播） */
	public int getNetworkState() {
		return readState(App.getContext());
	}

	public static int readState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A missing service or active network counts as no network, the same as a network that is
		// not yet connected.
		if (info == null || !info.isConnected()) return 0;
		if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) return 2;
		return 3;
	}
}
