/*
 * Wraps BitmapFactory decoding of resources, files, streams and byte arrays so that each decode
 * sets inPurgeable on its options. The WithOptions variants take the caller's options, or create
 * fresh ones when given null. decodeSampled decodes a file twice: first for its bounds, then at a
 * sample size chosen from MAX_DIMENSION.
 */
package com.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapUtil {
	/**
	 * Pixel length of the longer side above which decodeSampled subsamples. Results only come near
	 * this size, because the divisor is truncated.
	 */
	private static final int MAX_DIMENSION = 120;

	/**
	 * 
	 * @Description:创建可回收的bitmap(资源)
	 */
	public static Bitmap decodeResource(Resources res, int resId) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPurgeable = true;
		return BitmapFactory.decodeResource(res, resId, opts);
	}

	/**
	 * 
	 * @Description:创建可回收的bitmap(文件)
	 */
	public static Bitmap decodeFile(String pathName) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPurgeable = true;
		return BitmapFactory.decodeFile(pathName, opts);
	}

	/**
	 * 
	 * @Description:创建可回收的bitmap(输入流)
	 */
	public static Bitmap decodeStream(InputStream is) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPurgeable = true;
		return BitmapFactory.decodeStream(is, null, opts);
	}

	/**
	 * 
	 * @Description:创建可回收的bitmap(byte字节数组)
	 */
	public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPurgeable = true;
		return BitmapFactory.decodeByteArray(data, offset, length, opts);
	}

	// setting Options Methods
	/**
	 * 
	 * @Description:创建可回收的bitmap(输入流,设置参数)
	 */
	public static Bitmap decodeStreamWithOptions(InputStream is,
			Object outPadding, BitmapFactory.Options opts) {
		if (opts == null) {
			opts = new BitmapFactory.Options();
		}
		// When the caller passes an Options object, this writes into it, so the flag stays set
		// after the call. The file and resource variants do the same.
		opts.inPurgeable = true;
		return BitmapFactory.decodeStream(is, null, opts);
	}

	/**
	 * 
	 * @Description:创建可回收的bitmap(文件,设置参数)
	 */
	public static Bitmap decodeFileWithOptions(String pathName,
			BitmapFactory.Options opts) {
		if (opts == null) {
			opts = new BitmapFactory.Options();
		}
		opts.inPurgeable = true;
		return BitmapFactory.decodeFile(pathName, opts);
	}

	/**
	 * 
	 * @Description:创建可回收的bitmap(资源,设置参数)
	 */
	public static Bitmap decodeResourceWithOptions(Resources res, int resId,
			BitmapFactory.Options opts) {
		if (opts == null) {
			opts = new BitmapFactory.Options();
		}
		opts.inPurgeable = true;
		return BitmapFactory.decodeResource(res, resId, opts);
	}

	/**
	 * 
	 * @Description:创建压缩的图片
	 */
	public static Bitmap decodeSampled(String pathName) {
		// Decode the image size
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPurgeable = true;
		// With bounds-only decoding, decodeFile allocates no pixels and only fills outWidth and
		// outHeight. The flag must be cleared before the second decode, or that call returns no
		// bitmap.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, opts);
		int height = opts.outHeight;
		int width = opts.outWidth;
		// Now decode it again but scaled to look as good and use as little
		// memory as possible
		opts.inJustDecodeBounds = false;
		// Integer division sets the sample size: 1000x600 gives 1000/120 = 8, about 125x75. Sides
		// up to 120 are decoded at full size, and 121–239 gives a sample size of
		// 1.
		if (height > width && height > MAX_DIMENSION) {
			opts.inSampleSize = height / MAX_DIMENSION;
		} else if (width >= height && width > MAX_DIMENSION) {
			opts.inSampleSize = width / MAX_DIMENSION;
		}
		return BitmapFactory.decodeFile(pathName, opts);
	}
}
