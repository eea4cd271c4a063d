/* Stand-in for the reader engine's action base (not served): an action that knows its reader. */
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.zlibrary.core.application.ZLApplication;

public abstract class FBAction extends ZLApplication.ZLAction {
	protected final FBReaderApp Reader;

	public FBAction(FBReaderApp reader) {
		Reader = reader;
	}
}
