package com.elrira.framework.view.customview.roundImage;

import android.content.Context;
import android.util.AttributeSet;

/** An image view with rounded corners: the served RoundedImageView under the name that the video module's layouts use. */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {
    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
