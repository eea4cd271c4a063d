/* Stand-in for the reader engine's Android window binding (not served): ties the window to its application. */
package org.geometerplus.zlibrary.ui.android.application;

import org.geometerplus.zlibrary.core.application.ZLApplication;

public class ZLAndroidApplicationWindow {
	protected final ZLApplication Application;

	public ZLAndroidApplicationWindow(ZLApplication application) {
		Application = application;
	}
}
