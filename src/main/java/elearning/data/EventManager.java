/*
 * Lazily created singleton holding an appRunning flag that the three lifecycle calls set, plus the
 * lookup of a collection-server user id.
 */
package elearning.data;

import elearning.App;

/**
 * 应用事件：启动、关闭、前后台切换，以及收集服务器的用户编号（qyffId）
 */
public class EventManager {

	private static EventManager instance;
	public boolean appRunning;

	public static synchronized EventManager getInstance() {
		if (instance == null) instance = new EventManager();
		return instance;
	}

	public void onAppStart() {
		appRunning = true;
	}

	public void onAppClose() {
		appRunning = false;
	}

	public void receiveAppStatus(boolean running) {
		appRunning = running;
	}

	/**
	 * 先向收集服务器登记用户取编号，取不到时用上次保存的
	 */
	public int getQyffId() {
		QyffIdfManager manager = new QyffIdfManager(App.getContext());
		Integer id = manager.getDataServerPriority(null);
		// For example, a null server reply together with an unavailable local id returns 0.
		if (id == null || !QyffIdfManager.isAvailable(id)) {
			Integer local = manager.getDataFromLocal(null);
			if (local != null && QyffIdfManager.isAvailable(local)) id = local;
		}
		return id == null ? 0 : id;
	}
}
