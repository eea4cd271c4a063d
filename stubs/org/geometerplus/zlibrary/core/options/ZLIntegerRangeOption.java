/* Stand-in for the reader engine's bounded integer option (not served): an in-memory value kept within its range. */
package org.geometerplus.zlibrary.core.options;

public class ZLIntegerRangeOption {
	public final int MinValue;
	public final int MaxValue;
	private int myValue;

	public ZLIntegerRangeOption(int minValue, int maxValue, int defaultValue) {
		MinValue = minValue;
		MaxValue = maxValue;
		setValue(defaultValue);
	}

	public int getValue() {
		return myValue;
	}

	public void setValue(int value) {
		myValue = Math.max(MinValue, Math.min(MaxValue, value));
	}
}
