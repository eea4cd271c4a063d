/*
 * Passes the currently selected text to the reading activity's showSelectionPanel and leaves the
 * selection in place.
 */
package org.geometerplus.android.fbreader;

import com.pelnoria.reader.activity.CoreReadActivity;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

public class SelectionShowPanelAction extends BaseAction {
	public SelectionShowPanelAction(CoreReadActivity activity, FBReaderApp fbreader) {
		super(activity, fbreader);
	}

	@Override
	protected void run(Object... params) {
		BaseActivity.showSelectionPanel(Reader.getTextView().getSelectedText());
	}
}
