package com.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The same circular image view as {@link com.elrira.framework.view.customview.CircleImageView}, under the name that some callers import. */
public class CircleImageView extends com.elrira.framework.view.customview.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
