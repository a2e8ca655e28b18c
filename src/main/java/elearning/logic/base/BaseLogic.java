/*
 * Sends each result to every registered Handler. The copy-on-write list lets handlers be added or
 * removed while a send loop is iterating. addHandler ignores duplicates, so a handler gets each
 * message once.
 */
package elearning.logic.base;

import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Logic object whose results go as messages to every registered handler.
 */
public class BaseLogic {
	private List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

	protected BaseLogic() {
	}

	public void addHandler(Handler handler) {
		if (!handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	public void removeHandler(Handler handler) {
		handlers.remove(handler);
	}

	protected void sendEmptyMessage(int what) {
		for (Handler handler : handlers) {
			handler.sendEmptyMessage(what);
		}
	}

	protected void sendMessage(int what, Object obj) {
		for (Handler handler : handlers) {
			handler.obtainMessage(what, obj).sendToTarget();
		}
	}
}
