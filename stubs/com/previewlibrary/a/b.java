/* Stand-in for the image-preview library's load callback (com.previewlibrary, named as its callers name it), which no registry serves. */
package com.previewlibrary.a;

import android.graphics.drawable.Drawable;

public interface b<T> {
    /** The picture is loaded. */
    void a(T resource);

    /** Loading has started. */
    void a();

    /** Loading failed; the error picture is shown. */
    void a(Drawable errorDrawable);
}
