/*
 * Crops the largest centred square out of a bitmap and paints it as an anti-aliased circle, for
 * use as a Glide transformation. The output bitmap is taken from the Glide bitmap pool when one of
 * the right size is free, and is otherwise newly created. It is handed back wrapped so the pool
 * can reclaim it later.
 */
package app.elrira.code.view.customerView.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class CropCircleTransformation implements Transformation<Bitmap> {
	private BitmapPool bitmapPool;

	public CropCircleTransformation(Context context) {
		this(Glide.get(context).getBitmapPool());
	}

	public CropCircleTransformation(BitmapPool pool) {
		this.bitmapPool = pool;
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		// Only the class name feeds the cache key, so every instance yields the same key whatever
		// pool it holds.
		messageDigest.update(getClass().getName().getBytes(CHARSET));
	}

	@Override
	@NonNull
	public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
		Bitmap source = resource.get();
		// The side of the square is the shorter edge. For a 300x200 source, size is 200, width is
		// (300-200)/2 = 50 and height is 0.
		int size = Math.min(source.getWidth(), source.getHeight());

		int width = (source.getWidth() - size) / 2;
		int height = (source.getHeight() - size) / 2;

		// A pooled ARGB_8888 bitmap is reused when one is available; the alpha channel keeps the
		// area outside the circle transparent.
		Bitmap squared = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
		if (squared == null) {
			squared = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(squared);
		Paint paint = new Paint();
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		if (width != 0 || height != 0) {
			// source isn't square, move viewport to center
			Matrix matrix = new Matrix();
			// Shifting the shader by the negative offsets maps the centred square of the source to
			// the canvas origin. In the 300x200 example it shifts left by 50.
			matrix.setTranslate(-width, -height);
			shader.setLocalMatrix(matrix);
		}
		paint.setShader(shader);
		paint.setAntiAlias(true);

		float r = size / 2f;
		// The circle's centre and radius are both half the side, so it touches all four edges of
		// the square.
		canvas.drawCircle(r, r, r, paint);

		return BitmapResource.obtain(squared, bitmapPool);
	}


}
