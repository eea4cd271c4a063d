/*
 * Forwards to the activity's navigate method, and is visible only when the current text has
 * paragraphs.
 */
package org.geometerplus.android.fbreader;

import com.pelnoria.reader.activity.CoreReadActivity;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextView;

public class ShowNavigationAction extends BaseAction {
	public ShowNavigationAction(CoreReadActivity activity, FBReaderApp fbreader) {
		super(activity, fbreader);
	}

	@Override
	public boolean isVisible() {
		// The current view is cast to ZLTextView, so it must be a text view.
		final ZLTextModel model = ((ZLTextView)Reader.getCurrentView()).getModel();
		// A null model or zero paragraphs hides the action.
		return model != null && model.getParagraphsNumber() != 0;
	}

	@Override
	protected void run(Object ... params) {
		BaseActivity.navigate();
	}
}
