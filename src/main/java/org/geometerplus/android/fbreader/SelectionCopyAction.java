/*
 * Copies the selected text to the system clipboard as plain text, and clears the selection on the
 * way.
 */
package org.geometerplus.android.fbreader;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.pelnoria.reader.activity.CoreReadActivity;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

public class SelectionCopyAction extends BaseAction {
	public SelectionCopyAction(CoreReadActivity activity, FBReaderApp fbreader) {
		super(activity, fbreader);
	}

	@Override
	protected void run(Object... params) {
		// The text is read before the selection is cleared.
		String text = Reader.getTextView().getSelectedText();
		Reader.getTextView().clearSelection();
		ClipboardManager clipboard = (ClipboardManager) BaseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The same text serves as both the clip's label and its content.
		clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
	}
}
