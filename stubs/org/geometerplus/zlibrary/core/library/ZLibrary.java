/*
 * Stand-in for the reader engine's library singleton (org.geometerplus.zlibrary, not served):
 * one shared instance and the status-bar option. No engine is rebuilt here.
 */
package org.geometerplus.zlibrary.core.library;

import org.geometerplus.zlibrary.core.options.ZLBooleanOption;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;

public abstract class ZLibrary {
	private static ZLibrary ourImplementation;

	public final ZLBooleanOption ShowStatusBarOption = new ZLBooleanOption(false);

	public static ZLibrary Instance() {
		if (ourImplementation == null) {
			ourImplementation = new ZLAndroidLibrary();
		}
		return ourImplementation;
	}
}
