/* Stand-in for the reader engine's refresh action (not served): drops the text caches so the page is drawn anew. */
package org.geometerplus.fbreader.fbreader;

public class FBRreshAction extends FBAction {
	public FBRreshAction(FBReaderApp reader, int unused) {
		super(reader);
	}

	@Override
	protected void run(Object... params) {
		Reader.clearTextCaches();
	}
}
