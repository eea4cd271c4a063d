package org.geometerplus.android.fbreader;

import com.pelnoria.reader.activity.CoreReadActivity;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

/**
 * Follows a tapped hyperlink. The reader's plain-text pages hold no hyperlinks, so it is never
 * enabled.
 */
public class ProcessHyperlinkAction extends BaseAction {
	public ProcessHyperlinkAction(CoreReadActivity activity, FBReaderApp fbreader) {
		super(activity, fbreader);
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	protected void run(Object... params) {
	}
}
