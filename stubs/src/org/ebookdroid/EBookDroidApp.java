// Stand-in for the EBookDroid reader's application class (org.ebookdroid), a library no package registry
// serves; the app's CApplication extends it.
package org.ebookdroid;

import org.emdev.BaseDroidApp;

public class EBookDroidApp extends BaseDroidApp {
}
