/* Stand-in for the reader engine's enum option (not served): an in-memory value. */
package org.geometerplus.zlibrary.core.options;

public class ZLEnumOption<T extends Enum<T>> {
	private T myValue;

	public ZLEnumOption(T defaultValue) {
		myValue = defaultValue;
	}

	public void setValue(T value) {
		myValue = value;
	}
}
