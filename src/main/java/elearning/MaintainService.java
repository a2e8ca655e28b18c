/*
 * Keeps DataService running through a self-re-arming alarm. connectToService starts the service
 * and then calls guard, which sets a one-shot RTC alarm 60 seconds ahead whose broadcast comes
 * back to this receiver. onReceive repeats both steps, so the cycle continues every minute. A
 * failed service start is printed, and the alarm is still set.
 */
package elearning;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//连接服务
public class MaintainService extends BroadcastReceiver {
	
	/**
	 * Milliseconds between checks.
	 */
	public static final long SERVICE_GUARD_PERIOD = 60000;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		connectToService(context);
	}
	
	public void connectToService(Context context){
				try{
					Intent intent = new Intent();
					intent.setClassName(context.getPackageName(), DataService.class.getName());
					context.startService(intent);
				}catch(Exception e){
					e.printStackTrace();
				}
		
		guard(context);
	}
	
	public void guard(Context context){
		//设置闹钟 60秒查看一次服务情况
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(),MaintainService.class.getName());
		// The same component and request code 0 are used each time, so FLAG_CANCEL_CURRENT cancels
		// the earlier pending intent and only the newest alarm fires.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// RTC is not the wakeup variant, so the alarm is delivered when the device next wakes up.
		am.set(AlarmManager.RTC, System.currentTimeMillis()
				+ SERVICE_GUARD_PERIOD, pi);
	}
}
