/* Stand-in for the reader engine's text style collection (not served): only the base font size. */
package org.geometerplus.zlibrary.text.view.style;

import org.geometerplus.zlibrary.core.options.ZLIntegerRangeOption;

public class ZLTextStyleCollection {
	private static final ZLTextStyleCollection ourInstance = new ZLTextStyleCollection();

	public static ZLTextStyleCollection Instance() {
		return ourInstance;
	}

	private final BaseStyle myBaseStyle = new BaseStyle();

	public BaseStyle getBaseStyle() {
		return myBaseStyle;
	}

	public static class BaseStyle {
		public final ZLIntegerRangeOption FontSizeOption = new ZLIntegerRangeOption(5, 200, 40);
	}
}
