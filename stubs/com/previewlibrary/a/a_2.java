/* Stand-in for the image-preview library's picture loader interface (com.previewlibrary, named as its callers name it), which no registry serves; the app hands in its own Glide loader. */
package com.previewlibrary.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

public interface a_2 {
    /** Loads url for a preview page and reports to callback. */
    void a(Fragment fragment, String url, b<Bitmap> callback);

    /** The preview page stops. */
    void a(Fragment fragment);

    /** The preview closes: frees the memory cache. */
    void a(Context context);
}
