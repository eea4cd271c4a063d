/*
 * A Glide transformation that shrinks the source eightfold and box-blurs it with edge pixels
 * repeated. It returns the small blurred bitmap, leaving the caller to scale it up. All instances
 * compare equal and share one fixed disk-cache key, so Glide caches them as one transformation.
 */
package app.teacher.code.view.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Blurs a loaded picture (backgrounds): the picture is shrunk eightfold and each pixel averaged
 * with its neighbours within RADIUS, then the view scales it back up.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final byte[] ID = "app.teacher.code.view.transformations.BlurTransformation".getBytes(Charset.forName("UTF-8"));
    private static final int SAMPLING = 8;
    private static final int RADIUS = 3;

    public BlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Math.max keeps at least 1 px. For example, 1080×720 becomes 135×90, and a 5 px side
        // becomes 1 px.
        int w = Math.max(1, toTransform.getWidth() / SAMPLING);
        int h = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        int[] in = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // With RADIUS 3 each pixel averages a 7×7 window. Edges are clamped, so n is
                // always 49.
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        // Clamping repeats the nearest edge pixel for neighbours outside the
                        // image.
                        int px = Math.min(w - 1, Math.max(0, x + dx));
                        int py = Math.min(h - 1, Math.max(0, y + dy));
                        int c = in[py * w + px];
                        // The unsigned shift keeps alpha in 0–255 instead of sign-extending it.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        // outWidth and outHeight are not used, so the result keeps the reduced w×h size.
        Bitmap result = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
        // createScaledBitmap can return the source itself when the size already matches. Only a
        // separate copy is recycled, because Glide owns toTransform.
        if (small != toTransform) {
            small.recycle();
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Cached blurs on disk are keyed only by ID. Changing SAMPLING or RADIUS without changing
        // ID would keep serving old cached results.
        messageDigest.update(ID);
    }
}
