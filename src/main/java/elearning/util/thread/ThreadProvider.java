/*
 * Runs WorkerTask objects on a scheduled pool of six core threads, with an optional delay in
 * milliseconds. Each scheduled run is kept in a map until it ends, so removeTask can cancel it,
 * and onFinished runs afterwards. Also gives a lazily created main-thread Handler for posting work
 * to the UI.
 */
package elearning.util.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池：执行WorkerTask（可延时），并提供主线程Handler
 */
public class ThreadProvider {

	private static ThreadProvider instance;
	private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(6);
	/**
	 * Maps each scheduled task to its Future so removeTask can cancel it; the entry is removed
	 * when the run ends.
	 */
	private final Map<WorkerTask, Future<?>> tasks = new ConcurrentHashMap<WorkerTask, Future<?>>();
	private Handler mainHandler;

	private ThreadProvider() {
	}

	public static synchronized ThreadProvider getInstance() {
		if (instance == null) instance = new ThreadProvider();
		return instance;
	}

	public void scheduleTask(WorkerTask task) {
		// The task's class name serves as its name.
		scheduleTask(task.getClass().getName(), task, 0);
	}

	public void scheduleTask(String name, WorkerTask task) {
		scheduleTask(name, task, 0);
	}

	public void scheduleTask(String name, final WorkerTask task, long delay) {
		tasks.put(task, executor.schedule(new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					tasks.remove(task);
					task.onFinished();
				}
			}
		}, delay, TimeUnit.MILLISECONDS));
	}

	public void removeTask(WorkerTask task) {
		Future<?> f = tasks.remove(task);
		// cancel(false) stops a run that has not started yet; a run already in progress is not
		// interrupted.
		if (f != null) f.cancel(false);
	}

	public synchronized Handler getMainHandler() {
		if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
		return mainHandler;
	}

	public void runOnUI(Runnable r) {
		getMainHandler().post(r);
	}
}
