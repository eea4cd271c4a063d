/*
 * Launches an external plugin by sending an intent with a fixed plugin action and the URI given at
 * construction.
 */
package org.geometerplus.android.fbreader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.pelnoria.reader.activity.CoreReadActivity;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

public class RunPluginAction extends BaseAction {
	/**
	 * Data URI of the plugin intent, fixed when the action is built.
	 */
	private final Uri myUri;

	public RunPluginAction(CoreReadActivity activity, FBReaderApp fbreader, Uri uri) {
		super(activity, fbreader);
		myUri = uri;
	}

	@Override
	protected void run(Object ... params) {
		// A missing handler activity is silently ignored, so the action then does nothing.
		try {
			OrientationUtil.startActivity(
				BaseActivity, new Intent("android.fbreader.action.plugin.RUN", myUri)
			);
		} catch (ActivityNotFoundException e) {
		}
	}
}
