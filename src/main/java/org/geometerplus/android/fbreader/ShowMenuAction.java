/*
 * Opens the reading activity's options menu with Android's Activity.openOptionsMenu, ignoring any
 * parameters.
 */
package org.geometerplus.android.fbreader;

import com.pelnoria.reader.activity.CoreReadActivity;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

public class ShowMenuAction extends BaseAction {
	public ShowMenuAction(CoreReadActivity activity, FBReaderApp fbreader) {
		super(activity, fbreader);
	}

	@Override
	protected void run(Object ... params) {
		BaseActivity.openOptionsMenu();
	}
}
