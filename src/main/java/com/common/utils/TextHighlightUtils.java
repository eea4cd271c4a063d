package com.common.utils;

import com.elrira.framework.utils.SpanUtils;

/** The same text highlighting as {@link SpanUtils}, under the name that the personal page uses. */
public class TextHighlightUtils extends SpanUtils {
}
