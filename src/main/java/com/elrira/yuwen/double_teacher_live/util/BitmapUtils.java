/*
 * Decodes image files into size-limited bitmaps, turns them upright from EXIF data and re-encodes
 * bitmaps as JPEG under a kilobyte budget. compressImageToCache and compressImageToPath chain the
 * steps. decodeSampledBitmap, using calculateInSampleSize, shrinks the file as it loads.
 * rotateByExif turns the pixels upright, on the cache path only. compressToFile then scales until
 * the JPEG fits and writes it. A step that makes a new bitmap leaves the old one to its caller, so
 * the two compress methods recycle what they hold in finally blocks.
 */
package com.elrira.yuwen.double_teacher_live.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Shared by every call of decodeSampledBitmap, so only one file decode runs at a time across
     * threads.
     */
    private static final Object LOCK = new Object();
    /**
     * Decodes in two passes: the first reads only the image size, the second decodes at the chosen
     * sample size. Any Throwable from the full decode, out-of-memory errors included, is caught
     * and turns into a null result.
     */
    public static Bitmap decodeSampledBitmap(String file, int reqWidth, int reqHeight, Bitmap.Config inPreferredConfig) {
        synchronized (LOCK) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // 在以下两个flag为true的时候,解码时需要分配内存空间存储bitmap,但是当内存不足时系统会把这块分配给bitmap的内存回收掉.
            // 当使用它的时候,需要重新通过解码资源文件的方式重新获得. (也就是需要重新Decode文件)
            options.inPurgeable = true;
            // 这个flag和上边这个一起使用.
            // 目的是在bitmap被回收后在重新解码生成bitmap时,inInputShareable让解码可以共享上次解码生成的byte[].而不是重新去分配内存.
            options.inInputShareable = true;
            // 仅仅计算bitmap的实际信息,不去解码文件并且给它分配内存.
            BitmapFactory.decodeFile(file, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // Must be reset before the second decode, or decodeFile would again fill in only the
            // size and return no bitmap.
            options.inJustDecodeBounds = false;

            // A null config keeps the decoder's default pixel format.
            if (null != inPreferredConfig) {
                options.inPreferredConfig = inPreferredConfig;
            }
            try {
                return BitmapFactory.decodeFile(file, options);
            } catch (Throwable e) {
            }
        }
        return null;
    }

    /**
     * Reads outWidth and outHeight, so options must come from a bounds-only decode. Both sides are
     * divided by the larger requested side, not by their matching sides. Example: a 3000x4000
     * image with request 720x1280 gives maxSide 1280, ratios round(4000/1280)=3 and
     * round(3000/1280)=2, so 3. An image within both limits keeps 1. One only just over a limit
     * can round both ratios to 0, e.g. 200x200 against 100x1280.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to the larger requested side
            int maxSide = reqHeight > reqWidth ? reqHeight : reqWidth;


            final int heightRatio = Math.round((float) height / (float) maxSide);
            final int widthRatio = Math.round((float) width / (float) maxSide);

            // Choose the larger ratio as inSampleSize value
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * limit is in kilobytes. The first pass scales each side by sqrt(limit / encoded size), since
     * JPEG size follows pixel count. Example: limit 200 is 204800 bytes; an 819200-byte first
     * encode gives sqrt(0.25)=0.5, halving each side. When the first encode is already under the
     * limit, the factor would be above 1, so the bitmap is copied at its own size instead.
     */
    public static void compressToFile(Bitmap srcBitmap, int limit, File destFile) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        srcBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bytes);


        // Kilobytes to bytes; the loop below compares against this byte count.
        limit *= 1024;
        float prop = (float) limit / bytes.toByteArray().length;
        prop = (float) Math.sqrt(prop);

        Matrix matrix = new Matrix();
        matrix.setScale(prop, prop);

        srcBitmap = prop < 1 ? Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true)
                : srcBitmap.copy(srcBitmap.getConfig(), false);

        // Re-encodes the scaled copy, so the loop measures this size and not the first one.
        bytes.reset();
        srcBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bytes);
        // Each pass scales the current bitmap to 0.9 per side, about 19% fewer pixels, and
        // re-encodes, until the byte count is at or below the limit. Example: 220000 bytes against
        // a 204800 limit leads to one more pass at roughly 0.81 of the pixels.
        while (bytes.toByteArray().length > limit) {
            System.out.println(bytes.toByteArray().length);
            matrix.setScale(0.9f, 0.9f);
            srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
            bytes.reset();
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bytes);

        }

        FileOutputStream fo = null;
        try {

            // Writes the last encode from memory, so the file holds exactly the bytes that passed
            // the size check.
            fo = new FileOutputStream(destFile);
            bytes.writeTo(fo);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != fo)
                    fo.close();
                // srcBitmap here is always a new bitmap made by createBitmap or copy, so recycling
                // it never frees the caller's bitmap.
                if (!srcBitmap.isRecycled())
                    srcBitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 压缩图片至不超过设置的大小
     *
     * @param limit     图片大小  单位：kb
     */
    public static Bitmap compressToLimit(Bitmap srcBitmap, int limit) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        srcBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bytes);


        limit *= 1024;
        float prop = (float) limit / bytes.toByteArray().length;
        prop = (float) Math.sqrt(prop);

        Matrix matrix = new Matrix();
        matrix.setScale(prop, prop);

        srcBitmap = prop < 1 ? Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true)
                : srcBitmap.copy(srcBitmap.getConfig(), false);

        bytes.reset();
        srcBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bytes);
        while (bytes.toByteArray().length > limit) {
            System.out.println(bytes.toByteArray().length);
            matrix.setScale(0.9f, 0.9f);
            srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
            bytes.reset();
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bytes);

        }
        // Same steps as compressToFile, but the result is returned instead of written. The caller
        // owns it and also still owns the input bitmap, which is neither changed nor recycled.
        return srcBitmap;
    }

    /**
     * Decodes to at most about 720x1280 in RGB_565, rotates upright and writes a JPEG named by the
     * current millisecond time into the image cache directory. Returns null only when decoding
     * fails; the path is returned even when an exception was caught.
     */
    public static String compressImageToCache(Context context, String sourceFilePath, int quilitySize) {
        File destDir = CacheUtils.getCacheSubDir(context, "image");

        Bitmap decodeBitmap = decodeSampledBitmap(sourceFilePath, 720, 1280, Bitmap.Config.RGB_565);
        if (decodeBitmap == null) {
            return null;
        }
        Bitmap compressBitmap = rotateByExif(decodeBitmap, sourceFilePath);
        String destFileName = destDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        try {
            compressToFile(compressBitmap, quilitySize, new File(destFileName));
            return destFileName;
        } catch (Exception e) {
            e.printStackTrace();
            return destFileName;
        } finally {
            // rotateByExif returns the same bitmap when no rotation is needed, so both checks can
            // hit one object; the isRecycled test keeps it from being recycled twice.
            if (decodeBitmap != null && !decodeBitmap.isRecycled()) {
                decodeBitmap.recycle();
            }
            if (compressBitmap != null && !compressBitmap.isRecycled()) {
                compressBitmap.recycle();
            }
        }
    }

    /**
     * Like compressImageToCache, but writes to targetFilePath and skips the EXIF rotation.
     */
    public static String compressImageToPath(Context context, String sourceFilePath, String targetFilePath, int quilitySize) {
        CacheUtils.getCacheSubDir(context, "image");

        Bitmap decodeBitmap = decodeSampledBitmap(sourceFilePath, 720, 1280, Bitmap.Config.RGB_565);
        if (decodeBitmap == null) {
            return null;
        }
        String destFileName = targetFilePath;
        try {
            compressToFile(decodeBitmap, quilitySize, new File(destFileName));
            return destFileName;
        } catch (Exception e) {
            e.printStackTrace();
            return targetFilePath;
        } finally {
            if (decodeBitmap != null && !decodeBitmap.isRecycled()) {
                decodeBitmap.recycle();
            }
        }
    }

    /**
     * 有些图片需要矫正一下: 要不好像好怪啊
     *
     * @param srcBitmap 源图片
     * @param filePath  文件路径
     */
    public static Bitmap rotateByExif(Bitmap srcBitmap, String filePath) {
        // A new rotated bitmap is returned when degree is nonzero; the source is left for the
        // caller to recycle.
        int degree = readExifRotation(filePath);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            int w = srcBitmap.getWidth();
            int h = srcBitmap.getHeight();
            matrix.setRotate(degree);
            // filter true smooths the pixels; at 90 or 270 degrees the result's width and height
            // swap.
            srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, w, h, matrix, true);
        }
        return srcBitmap;
    }

    /**
     * 读取图片的旋转角度
     */
    public static int readExifRotation(String filePath) {
        int degree = 0; // Ex. 180, 90, 270, 0
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);
            int nOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees; mirrored and transposed orientations
            // fall to default and give 0.
            switch (nOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            // An unreadable file is treated as upright, giving 0.
            e.printStackTrace();
        }

        return degree;
    }
}
