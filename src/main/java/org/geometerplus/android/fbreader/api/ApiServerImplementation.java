package org.geometerplus.android.fbreader.api;

import android.content.Context;
import android.content.Intent;

/**
 * Tells other components of the app about reader events, as a local broadcast.
 */
public class ApiServerImplementation {
	public static final String EVENT_ACTION = "org.geometerplus.android.fbreader.api.EVENT";

	public static void sendEvent(Context context, String eventType) {
		context.sendBroadcast(new Intent(EVENT_ACTION).setPackage(context.getPackageName()).putExtra("type", eventType));
	}
}
