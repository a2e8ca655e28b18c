/*
 * Runs as an Android service that polls a server for line messages in the background, stores each
 * fetched message in the local database and then hands it to the message sender. Polling starts in
 * onCreate, repeats through the task chain set up in PollingTask, and stops in onDestroy. The
 * message manager is held in a static field, so every instance shares it; it is built lazily on
 * first use or can be installed from outside through setLineManager.
 */
package elearning;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import elearning.config.AppBuildConfig;
import elearning.db.push.LineMessageDBUtil;
import elearning.entity.LineMessage;
import elearning.entity.LineMessageManager;
import elearning.entity.LineMessageSender;
import elearning.util.LogUtil;
import elearning.util.thread.ThreadProvider;
import elearning.util.thread.WorkerTask;

import java.util.List;

/**
 *************************************************** 
 * @file DataService.java
 * @package elearning 
 * @desc 数据后台服务
 ***************************************************
 */
public class DataService extends Service {
	private static LineMessageManager lineMessageManager = null;
	
	/**
	 * 5 * 60 * 1000 = 300000 ms, so the wait between polls is five minutes.
	 */
	public static final long POLLING_PERIOD = 5 * 60 * 1000; //轮询时间(单位：毫秒)

	/** The task the chain has scheduled last; onDestroy removes it and ends the chain. */
	private PollingTask pollingTask;
	
	// 后台轮询拉取数据
	class PollingTask extends WorkerTask {
		@Override
		public void run() {
			// With no logged-in user, the fetch is skipped. The schedule is not affected, because
			// rescheduling happens only in onFinished.
			if (App.user != null) {
				try {
					List<LineMessage> lineMessages = getLineManager().getDataFromServer(null);
					// A null or empty batch ends this run early, and nothing is written.
					if (lineMessages == null || lineMessages.size() == 0) return;
					for (LineMessage lineMessage : lineMessages) {
						// Each message is saved before it is sent. An exception on any message
						// stops the rest of the batch; it is caught and printed below.
						new LineMessageDBUtil(DataService.this).insert(lineMessage);
						LineMessageSender.send(DataService.this, lineMessage);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		public void onFinished() {
			super.onFinished();
			// Each finished run schedules the next one after POLLING_PERIOD, under the same task
			// name used in onCreate. This keeps polling going as a chain until onDestroy.
			if (pollingTask == this)
				ThreadProvider.getInstance().scheduleTask(PollingTask.class.getSimpleName(), pollingTask = new PollingTask(), POLLING_PERIOD);
		}
	};
	
	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.e("DataService", "onCreate");
		// When the service starts without a user, for example after the process was recreated,
		// config and app data are set up before the first poll reads App.user.
		if (App.user == null) {
			new AppBuildConfig(this);
			App.initData(this);
		} 
		// The first run is scheduled through the overload without a delay argument. Later runs
		// pass POLLING_PERIOD.
		ThreadProvider.getInstance().scheduleTask(PollingTask.class.getSimpleName(), pollingTask = new PollingTask());
	}
	
	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		LogUtil.e("DataService", "onRebind");
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		LogUtil.e("DataService", "onStart");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.e("DataService", "onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		LogUtil.e("DataService", "onBind");
		// Returning null means binders get no interface; the service is meant to be started, not
		// bound.
		return null;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		LogUtil.e("DataService", "onUnbind");
		return super.onUnbind(intent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the field after removal makes the check in onFinished false for a run already
		// in progress, so no further run is scheduled.
		ThreadProvider.getInstance().removeTask(pollingTask);
		pollingTask = null;
	}
	
	public LineMessageManager getLineManager() {
		if (lineMessageManager == null) {
			App.Initializer(this);
			// The field is checked again after App.Initializer, so a manager installed during that
			// call, for example through setLineManager, is kept; only otherwise is a default one
			// built.
			if (lineMessageManager == null)
				lineMessageManager = new LineMessageManager(this);
		}
		return lineMessageManager;
	}
	
	public static void setLineManager(LineMessageManager lineMsgManager) {
		lineMessageManager = lineMsgManager;
	}
	
}
