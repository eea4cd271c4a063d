package org.geometerplus.android.fbreader;

import android.view.View;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

/**
 * A popup of buttons; a button whose tag is an action id runs that action.
 */
abstract class ButtonsPopupPanel extends PopupPanel implements View.OnClickListener {
	ButtonsPopupPanel(FBReaderApp fbReader) {
		super(fbReader);
	}

	@Override
	public void onClick(View view) {
		if (view.getTag() instanceof String) {
			getReader().runAction((String) view.getTag());
		}
	}
}
