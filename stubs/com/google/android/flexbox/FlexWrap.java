/* Stand-in for Flexbox's FlexWrap values (com.google.android.flexbox); the support-library builds are not served, and 3.x needs androidx. */
package com.google.android.flexbox;

public final class FlexWrap {
    public static final int NOWRAP = 0;
    public static final int WRAP = 1;
    public static final int WRAP_REVERSE = 2;
}
