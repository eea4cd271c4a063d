/* Stand-in for Flexbox's FlexDirection values (com.google.android.flexbox); the support-library builds are not served, and 3.x needs androidx. */
package com.google.android.flexbox;

public final class FlexDirection {
    public static final int ROW = 0;
    public static final int ROW_REVERSE = 1;
    public static final int COLUMN = 2;
    public static final int COLUMN_REVERSE = 3;
}
