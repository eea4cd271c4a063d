/*
 * Glide transformation that draws the source bitmap, through a shader, into a pool bitmap of the
 * same size, filling only a rounded rectangle inset by margin. The output keeps the source size
 * and does not use outWidth or outHeight. updateDiskCacheKey folds radius and margin into the
 * cache key, so different settings are cached apart.
 */
package app.elrira.code.view.customerView.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that rounds the picture's corners by radius, inset by margin on each side.
 */
public class RoundedCornerTransformation extends BitmapTransformation {

    private final int radius;
    private final int margin;

    public RoundedCornerTransformation(Context context, int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // ARGB_8888 with alpha, so the area outside the rounded rectangle can be transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps each source pixel to the same spot, so the margin crops the edges rather
        // than scaling the picture.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // A 100x80 source with margin 5 is drawn in the rectangle from (5,5) to (95,75), with each
        // corner rounded by radius.
        new Canvas(result).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Equal radius and margin give equal keys; the context passed to the constructor plays no
        // part.
        messageDigest.update(("RoundedCornerTransformation" + radius + "," + margin).getBytes());
    }
}
