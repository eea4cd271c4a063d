package com.elrira.framework.view.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * An image view that shows its picture cut to a circle (an avatar, a cover).
 */
public class CircleImageView extends RoundedImageView {
    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }
}
