/* Stand-in for the image-preview library's picture entry (com.previewlibrary), which no registry serves: a picture's URL and the screen bounds it is opened from. */
package com.previewlibrary.enitity;

import android.graphics.Rect;

public class ThumbViewInfo {
    private final String url;
    private Rect bounds;

    public ThumbViewInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Sets the bounds of the thumbnail the preview opens from. */
    public void a(Rect bounds) {
        this.bounds = bounds;
    }
}
