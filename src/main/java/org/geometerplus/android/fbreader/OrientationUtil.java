/*
 * Starts an activity from the given one, passing the intent through unchanged.
 */
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.content.Intent;

abstract class OrientationUtil {
	static void startActivity(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
