package com.common.photoview;

import android.content.Context;
import android.util.AttributeSet;

/** A picture that zooms and pans with the fingers: the served PhotoView under the name that the big-image pages use. */
public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
