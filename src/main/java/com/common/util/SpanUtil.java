package com.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** A text with the given ranges (pairs of start and end) in a colour. */
public class SpanUtil {

    public static SpannableString colorText(int color, String text, int... ranges) {
        SpannableString span = new SpannableString(text);
        for (int i = 0; i + 1 < ranges.length; i += 2) {
            span.setSpan(new ForegroundColorSpan(color), ranges[i], ranges[i + 1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
