/* Stand-in for the reader engine's boolean option (not served): an in-memory value. */
package org.geometerplus.zlibrary.core.options;

public class ZLBooleanOption {
	private boolean myValue;

	public ZLBooleanOption(boolean defaultValue) {
		myValue = defaultValue;
	}

	public boolean getValue() {
		return myValue;
	}
}
