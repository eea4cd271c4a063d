package com.elrira.framework.view.customview;

import android.content.Context;
import android.util.AttributeSet;

/** The same title bar as {@link com.elrira.framework.view.customview.YMLToolbar}, under the name that some layouts and callers use. */
public class YMLToolbar2 extends com.elrira.framework.view.customview.YMLToolbar {
    public YMLToolbar2(Context context) {
        super(context);
    }

    public YMLToolbar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
