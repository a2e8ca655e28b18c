// Stand-in for the EBookDroid/emdev application base (org.emdev), a library no package registry serves.
// Keeps only what the app calls: an android.app.Application with the static init() and exit().
package org.emdev;

import android.app.Application;

public class BaseDroidApp extends Application {

	protected static void init() {
	}

	public void exit() {
	}
}
