package com.common.utils;

import android.graphics.Bitmap;

/** The decoding and compression of {@link BitmapUtil2}, under the names that the avatar and share pages use. */
public class BitmapUtils extends BitmapUtil2 {

    public static Bitmap decodeFile(String filePath, int reqWidth, int reqHeight, Bitmap.Config config) {
        return decodeSampledBitmap(filePath, reqWidth, reqHeight, config);
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int toSize) {
        return compressBitmap(bitmap, toSize);
    }
}
