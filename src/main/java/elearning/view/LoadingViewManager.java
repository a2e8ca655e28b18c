/*
 * Keeps one loading view per container in a single process-wide instance, and replaces that view
 * whenever a different text is asked for.
 */
package elearning.view;

import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 每个容器一个加载视图（RollProgressBar）：make取得它，文字变化时换一个新的
 */
public class LoadingViewManager {

	private static LoadingViewManager instance;
	private final Map<ViewGroup, RollProgressBar> views = new WeakHashMap<ViewGroup, RollProgressBar>();

	public static synchronized LoadingViewManager getIntance() {
		if (instance == null) instance = new LoadingViewManager();
		return instance;
	}

	public RollProgressBar make(ViewGroup parent, String text) {
		RollProgressBar bar = views.get(parent);
		// A null text, or the same text as the stored tag, reuses the existing view. Otherwise the
		// old view is hidden and detached, and a full-size replacement is added and recorded.
		if (bar != null && (text == null || text.equals(bar.getTag()))) return bar;
		if (bar != null) {
			bar.hide();
			parent.removeView(bar);
		}
		bar = new RollProgressBar(parent.getContext(), text);
		bar.setTag(text);
		parent.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		views.put(parent, bar);
		return bar;
	}
}
