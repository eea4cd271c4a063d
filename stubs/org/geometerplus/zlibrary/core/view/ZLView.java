/* Stand-in for the reader engine's view base (not served): the page-turning animations and the owning application. */
package org.geometerplus.zlibrary.core.view;

import org.geometerplus.zlibrary.core.application.ZLApplication;

public abstract class ZLView {
	public enum Animation {
		none, curl, slide, shift
	}

	public final ZLApplication Application;

	protected ZLView(ZLApplication application) {
		Application = application;
	}
}
