/*
 * Reads an image file from a path and reports its width, its height, or the ratio of the screen
 * width to the image width. Each method decodes the file on its own and returns 0 when reading or
 * decoding fails.
 */
package com.elrira.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elrira.framework.YMApplication;

public class BitmapUtils {

	/**
	 * 根据路径获得图片相对屏幕宽度的缩放比
	 * 
	 * @param imgPath
	 *            图片路径
	 * @return 缩放比
	 */
	public static float getScaleForScreenWidth(String imgPath) {
		float scale = 0;
		try {

			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
			// 缩放的比例
			int windowWidth = ScreenUtils
					.getScreenWidth(YMApplication.getInstance());
			int bitmapWidth = bitmap.getWidth();
			if (bitmapWidth <= windowWidth) {
				// The ratio is screen width over image width. For example, a 1080-wide screen and
				// a 540-wide image give 2.0, and a 2160-wide image gives 0.5.
				scale = windowWidth * 1.0f / bitmapWidth;
			} else if (bitmapWidth > windowWidth) {

				scale = windowWidth * 1.0f / bitmapWidth;

			} else {
				scale = 1.0f;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// decodeFile returns null for a missing or undecodable file, so getWidth throws a
			// NullPointerException. It is caught here, which turns any failure into a scale of 0.
			return 0;
		}
		return scale;
	}

	/**
	 * 获取这个图片的高度
	 * 
	 * @param imgPath
	 *            图片路径
	 * @return 图片高度，出错时为0
	 */
	public static int getBitmapHeight(String imgPath) {
		int bitmapHeight = 0;
		try {

			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
			// As in the width and scale methods, a null bitmap throws here and leaves the height
			// at its initial 0.
			bitmapHeight = bitmap.getHeight();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bitmapHeight;
	}

	/**
	 * 获取这个图片的宽度
	 * 
	 * @param imgPath
	 *            图片路径
	 * @return 图片宽度，出错时为0
	 */
	public static int getBitmapWidth(String imgPath) {
		int bitmapWidth = 0;
		try {

			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
			bitmapWidth = bitmap.getWidth();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bitmapWidth;
	}
}
