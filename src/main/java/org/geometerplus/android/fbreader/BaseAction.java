package org.geometerplus.android.fbreader;

import com.pelnoria.reader.activity.CoreReadActivity;

import org.geometerplus.fbreader.fbreader.FBAction;
import org.geometerplus.fbreader.fbreader.FBReaderApp;

/**
 * An action of the reading screen: it knows the reader and the activity it acts on.
 */
abstract class BaseAction extends FBAction {
	protected CoreReadActivity BaseActivity;

	BaseAction(CoreReadActivity activity, FBReaderApp fbreader) {
		super(fbreader);
		BaseActivity = activity;
	}
}
