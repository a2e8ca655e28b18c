/*
 * Keeps one download queue per key, each drained by its own worker thread that starts when work
 * arrives and exits when the queue is empty. Each task's files are fetched in order into a ".tmp"
 * file, then moved into place by LocalFileArchiver. Progress and the result reach the task's
 * listener on the worker thread. The other methods read and change the queue state under the
 * instance lock.
 */
package elearning.util.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * One download queue per key: tasks wait in order and one worker thread fetches them.
 */
public class DownloadUtil {
	public interface DownloadListener {
		/** Called on the worker thread. */
		void onProgress(DownloadTask task, int percent);

		void onFinished(DownloadTask task, boolean success);
	}

	/**
	 * Queues shared across the app by key; instance creation goes through the class lock.
	 */
	private static Map<String, DownloadUtil> instances = new HashMap<String, DownloadUtil>();

	private LinkedList<DownloadTask> waiting = new LinkedList<DownloadTask>();
	/**
	 * Synchronized because fetch reads it on the worker thread without the instance lock.
	 */
	private Map<DownloadTask, DownloadListener> listeners = Collections.synchronizedMap(new HashMap<DownloadTask, DownloadListener>());
	/**
	 * Task being fetched; null while the worker is idle or between tasks.
	 */
	private DownloadTask running;
	/**
	 * Checked by fetch after each read to abandon the running task; work clears it before each
	 * task.
	 */
	private boolean stopRunning;
	/**
	 * Non-null while a worker thread owns this queue; download starts one only when this is null.
	 */
	private Thread worker;

	public static synchronized DownloadUtil getInstance(String key) {
		DownloadUtil d = instances.get(key);
		if (d == null) {
			d = new DownloadUtil();
			instances.put(key, d);
		}
		return d;
	}

	/**
	 * True when any queue has a running or waiting task.
	 */
	public static synchronized boolean hasDownloadIndicator() {
		for (DownloadUtil d : instances.values())
			if (d.running != null || !d.waiting.isEmpty())
				return true;
		return false;
	}

	/** Stops every queue (e.g. wifi lost with wifi-only downloads). */
	public static synchronized void stop() {
		for (DownloadUtil d : instances.values())
			d.stopAll();
	}

	/**
	 * Stops all queues and forgets them, so a later getInstance builds a fresh queue.
	 */
	public static synchronized void destory() {
		stop();
		instances.clear();
	}

	public synchronized void download(DownloadTask task, DownloadListener listener) {
		// Null, the running task and a task already waiting are ignored, so the same task object
		// is never queued twice.
		if (task == null || task == running || waiting.contains(task))
			return;
		listeners.put(task, listener);
		waiting.add(task);
		if (worker == null) {
			worker = new Thread("download") {
				public void run() {
					work();
				}
			};
			worker.start();
		}
	}

	public synchronized boolean isDownloading(DownloadTask task) {
		return task != null && task == running;
	}

	public synchronized boolean isWaitingForDownload(DownloadTask task) {
		return task != null && waiting.contains(task);
	}

	/**
	 * A waiting task is dropped; the running one stops at its next read and still reports
	 * onFinished(false).
	 */
	public synchronized void stopDownload(DownloadTask task) {
		if (task == null)
			return;
		waiting.remove(task);
		if (task == running)
			stopRunning = true;
	}

	private synchronized void stopAll() {
		waiting.clear();
		if (running != null)
			stopRunning = true;
	}

	private void work() {
		while (true) {
			DownloadTask task;
			synchronized (this) {
				task = waiting.poll();
				running = task;
				// Reset for each task so a stop meant for the last task does not end this one.
				stopRunning = false;
				if (task == null) {
					// Cleared under the lock, so a download that arrives after this point starts a
					// new worker.
					worker = null;
					return;
				}
			}
			boolean ok = true;
			// Stops at the first file that fails; the task then reports failure.
			for (int i = 0; ok && i < task.urls.length; i++)
				ok = fetch(task, i);
			DownloadListener l;
			synchronized (this) {
				running = null;
				l = listeners.remove(task);
			}
			// Called outside the lock so a listener may call back into this queue without blocking
			// the worker.
			if (l != null)
				l.onFinished(task, ok);
		}
	}

	private boolean fetch(DownloadTask task, int index) {
		// Data goes to a sibling ".tmp" file first, so the final path holds only a complete file.
		File tmp = new File(task.paths[index] + ".tmp");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(task.urls[index]).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != 200)
				return false;
			long total = conn.getContentLength();
			FileUtil.createNewFile(tmp.getPath());
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			long done = 0;
			int n, percent = -1;
			while ((n = in.read(buf)) > 0) {
				if (stopRunning)
					break;
				out.write(buf, 0, n);
				done += n;
				DownloadListener l = listeners.get(task);
				// Overall percent across the task's files: the second of two files, half done,
				// gives (100 + 50) / 2 = 75. With no known length it stays 0.
				int p = total > 0 ? (int) ((index * 100 + done * 100 / total) / task.urls.length) : 0;
				// Reported only when the value changes, not once per buffer.
				if (l != null && p != percent)
					l.onProgress(task, percent = p);
			}
			out.close();
			in.close();
			// A stopped or empty download is deleted and counts as a failure.
			if (stopRunning || done == 0) {
				tmp.delete();
				return false;
			}
			return LocalFileArchiver.getInstance(null).archive(tmp, task.paths[index]);
		} catch (Exception e) {
			tmp.delete();
			return false;
		}
	}
}
