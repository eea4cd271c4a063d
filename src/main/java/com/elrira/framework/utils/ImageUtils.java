package com.elrira.framework.utils;

import android.content.Context;
import android.widget.ImageView;

/** The image loading of {@link ImageLoader}, under the name that the parents list uses. */
public class ImageUtils extends ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadUrlDefault(context, url, imageView);
    }
}
