/*
 * Asks the reader to add an invisible bookmark, then clears the text selection so the highlight
 * disappears.
 */
package org.geometerplus.android.fbreader;

import com.pelnoria.reader.activity.CoreReadActivity;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

public class SelectionBookmarkAction extends BaseAction {
	public SelectionBookmarkAction(CoreReadActivity activity, FBReaderApp fbreader) {
		super(activity, fbreader);
	}

	@Override
	protected void run(Object... params) {
		Reader.addInvisibleBookmark();
		Reader.getTextView().clearSelection();
	}
}
