/*
 * Base for pool tasks; the default onFinished does nothing, and ThreadProvider uses the instance
 * itself as the key of its cancel map.
 */
package elearning.util.thread;

/**
 * 后台任务：run在工作线程执行，结束后（包括异常）调用onFinished
 */
public abstract class WorkerTask implements Runnable {

	public void onFinished() {
	}
}
