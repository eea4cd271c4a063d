/* Stand-in for Flexbox's AlignItems values (com.google.android.flexbox); the support-library builds are not served, and 3.x needs androidx. */
package com.google.android.flexbox;

public final class AlignItems {
    public static final int FLEX_START = 0;
    public static final int FLEX_END = 1;
    public static final int CENTER = 2;
    public static final int BASELINE = 3;
    public static final int STRETCH = 4;
}
