/* Stand-in for the reader engine's book text view (not served); see ZLTextView. */
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.zlibrary.text.view.ZLTextView;

public class FBView extends ZLTextView {
	public FBView(FBReaderApp reader) {
		super(reader);
	}
}
