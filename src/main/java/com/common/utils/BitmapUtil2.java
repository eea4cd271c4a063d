package com.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtil2 {
	private static final Object LOCK = new Object();
	
	public static Bitmap decodeSampledBitmap(String filePath, int reqWidth,
	        int reqHeight, Bitmap.Config config) {
		// Only one decode runs at a time across all threads.
		synchronized (LOCK) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills outWidth/outHeight; the second pass, with the sample size
            // set, decodes pixels.
            options.inJustDecodeBounds = true;

            options.inPurgeable = true;
            options.inInputShareable = true;
            BitmapFactory.decodeFile(filePath, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth,
                    reqHeight);
            options.inJustDecodeBounds = false;
            if (config != null) {
                options.inPreferredConfig = config;
            }
            Bitmap bitmap = null;

            // Any Throwable, OutOfMemoryError included, yields null.
            try {
                bitmap = BitmapFactory.decodeFile(filePath, options);
            } catch (Throwable e) {

            }
            return bitmap;
        }
	}
	
	
	 /**
     * 计算样本取样的比例
     * 
     * @param options
     * @param displayWidth
     *            显示的宽度
     * @param displayHeight
     *            显示的高度
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
            int displayWidth, int displayHeight) {
        final int reactWidth = options.outWidth;
        final int reactHeight = options.outHeight;
        int inSampleSize = 1;
        if (reactHeight > displayHeight || reactWidth > displayWidth) {
            // both sides are measured against the larger display side
            final float maxSide = displayHeight > displayWidth ? displayHeight
                    : displayWidth;
            // Example: a 4000x3000 image with display 720x1280 gives maxSide 1280, ratios
            // round(2.34)=2 and round(3.125)=3, so the result is 3. The result can be 0, which the
            // decoder treats as 1.
            final int heightRatio = Math.round(reactHeight / maxSide);
            final int widthRatio = Math.round(reactWidth / maxSide);
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
    
    /**
     * 
     * 图片压缩放入本地
     * @param bitmap
     * @param toSize
     * @param target
     */
    public static void compressBitmapToFile(Bitmap bitmap, int toSize, File target) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
		int size = toSize * 1024;
		// Byte size scales with area, so the linear factor is the square root. Example: toSize 100
		// gives 102400 bytes; a 409600-byte encode gives per = 0.5. If the first encode is already
		// under the limit, per is capped at 1 so the image is never enlarged.
		float per = Math.min(1f, (float) Math.sqrt(size / (float) baos.toByteArray().length));
		// 得到比例参数
		Matrix m = new Matrix();
		m.setScale(per, per);
		Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

		baos.reset();
		bm.compress(Bitmap.CompressFormat.JPEG, 85, baos);
		// Each pass shrinks the previous result to 90% and re-encodes at quality 85 until it fits.
		while (baos.toByteArray().length > size) {
			System.out.println(baos.toByteArray().length);
			m.setScale(0.9f, 0.9f);
			bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
			baos.reset();
			bm.compress(Bitmap.CompressFormat.JPEG, 85, baos);
		}
		
		FileOutputStream stream = null;
		try{
			stream = new FileOutputStream(target);
			baos.writeTo(stream);
			
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}finally{
			try {
				if(stream != null) stream.close();
				// Only the scaled copy is recycled; the caller's bitmap is left alone.
				if (bm != bitmap && !bm.isRecycled()) {
				bm.recycle();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    
    /**
     * 
     * @param bitmap
     * @param toSize
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int toSize) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
		int size = toSize * 1024;
		float per = Math.min(1f, (float) Math.sqrt(size / (float) baos.toByteArray().length));
		// 得到比例参数
		Matrix m = new Matrix();
		m.setScale(per, per);
		Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

		baos.reset();
		bm.compress(Bitmap.CompressFormat.JPEG, 85, baos);
		while (baos.toByteArray().length > size) {
			System.out.println(baos.toByteArray().length);
			m.setScale(0.9f, 0.9f);
			bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
			baos.reset();
			bm.compress(Bitmap.CompressFormat.JPEG, 85, baos);
		}
		return bm;
	}
    
    /**
     * 
     * @param context
     * @param imgPath
     * @param toSize
     * @return
     */
    public static String compressImageToCache(Context context, String imgPath, int toSize){
    	File destDir = FileUtil.getSubCacheDir(context, "image");
    	// Decoding is bounded by 720x1280 in RGB_565. If it returns null, the failure while
    	// compressing is caught and null is returned.
    	Bitmap bitmap = BitmapUtil2.decodeSampledBitmap(imgPath, 720, 1280, Bitmap.Config.RGB_565);
    	String toPath = destDir.getAbsolutePath() + File.separator+System.currentTimeMillis()+".jpg";
    	try {
			compressBitmapToFile(bitmap, toSize, new File(toPath));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally{
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
    	return toPath;
    }

	/** decodeSampledBitmap and compressBitmapToFile under the names that other callers use. */
	public static Bitmap decodeBitmap(String filePath, int reqWidth, int reqHeight, Bitmap.Config config) {
		return decodeSampledBitmap(filePath, reqWidth, reqHeight, config);
	}

	public static void compressToFile(Bitmap bitmap, int toSize, File target) {
		compressBitmapToFile(bitmap, toSize, target);
	}
}
