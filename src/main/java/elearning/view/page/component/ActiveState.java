package elearning.view.page.component;

import elearning.CustomActivity;

/**
 * Watches the account activation: CustomActivity calls it back when ActiveAcitivity reports an
 * activation.
 */
public abstract class ActiveState {

	public void registeMonitor(CustomActivity activity) {
		activity.registeActiveState(this);
	}

	public final void notifyActived() {
		onActiveChanged();
	}

	protected abstract void onActiveChanged();
}
