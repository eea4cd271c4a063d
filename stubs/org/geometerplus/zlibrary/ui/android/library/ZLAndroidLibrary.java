/*
 * Stand-in for the reader engine's Android library object (not served): remembers the reading
 * activity.
 */
package org.geometerplus.zlibrary.ui.android.library;

import android.app.Activity;

import org.geometerplus.zlibrary.core.library.ZLibrary;

public class ZLAndroidLibrary extends ZLibrary {
	private Activity myActivity;

	public void setActivity(Activity activity) {
		myActivity = activity;
	}
}
