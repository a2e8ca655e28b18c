/*
 * run queues doThread on ThreadProvider's pool under the given name. sendMessage posts to the
 * handler, which is the main-thread handler when none is passed.
 */
package elearning.util.asyn;

import android.os.Bundle;
import android.os.Handler;

import elearning.util.thread.ThreadProvider;
import elearning.util.thread.WorkerTask;

/**
 * doThread在工作线程执行；其中sendMessage(what, obj)经handler在UI线程回调doUI(what, obj, null)
 */
public abstract class AsynCallback {

	protected String name;
	private Handler handler;

	public AsynCallback(String name, Handler handler) {
		this.name = name;
		// A null handler falls back to the main-thread handler, so doUI then runs on the UI
		// thread.
		this.handler = handler != null ? handler : ThreadProvider.getInstance().getMainHandler();
	}

	public abstract void doThread();

	public abstract void doUI(int what, Object obj, Bundle data);

	public void run() {
		ThreadProvider.getInstance().scheduleTask(name, new WorkerTask() {
			@Override
			public void run() {
				doThread();
			}
		});
	}

	protected void sendMessage(int what) {
		sendMessage(what, null);
	}

	protected void sendMessage(final int what, final Object obj) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The Bundle argument is null on this path.
				doUI(what, obj, null);
			}
		});
	}
}
