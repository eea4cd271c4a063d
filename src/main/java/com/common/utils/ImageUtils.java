package com.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image helpers: compression, scaling, thumbnails, path lookup and saving bitmaps
 * into the app cache directories.
 */
public class ImageUtils {
    /**
     * very small thumb
     */
    private static final int MAX_SIZE_S = 320;
    /**
     * small for list, cells
     */
    private static final int MAX_SIZE_M = 640;
    /**
     * big for full screen,clear
     */
    private static final int MAX_SIZE_L = 960;
    public static final int MAX_SIZE_XL = 1280;


    public static final int JPEG_QUALITY = 80;
    private static final int PNG_QUALITY = 100;
    private static final int THUMB_QUALITY = 50;
    /**
     * Prepended to file names by saveBitmapToImageDir and saveBitmapWithTimestamp;
     * saveBitmapToThumbDir uses the caller's name as given.
     */
    public static final String FILE_PREFIX = "kedaibiao";

    /**
     * image utils static Keys
     */
    public static final class ImageViewKeys {
        public static final String IMAGE_VIEW_URL_KEY = "image_view_url";
    }

    /**
     * Compresses a local image to JPEG, downsampled so that its longer side is about maxSize,
     * and rotated according to its EXIF orientation.
     *
     * @param filePath image local path
     * @param quality  image quality
     * @param maxSize  compress size
     * @return compressed file path, or null on failure
     */
    public static String compressImage(String filePath, int quality, int maxSize) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        Bitmap decodedBitmap = null;
        // get the basic Bitmap information, but do not load memory
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;// only get Width Height
        // This bounds-only decode fills outWidth and outHeight without allocating pixels. If the
        // file cannot be decoded, both stay at -1, sampleSize rounds to 0, and the full decode
        // below returns null.
        BitmapUtil.decodeFileWithOptions(filePath, newOpts);

        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        // Sample size from the longer side, rounded
        int sampleSize = 0;
        // The sample size comes from the longer side, so portrait and landscape are treated alike.
        // Example: 3000x4000 with maxSize 640 gives 4000/640 = 6.25, rounded to 6. The decoder
        // rounds inSampleSize down to a power of two, so 4 is used and the result is 750x1000, not
        // exactly 640.
        if (h >= w) {
            sampleSize = Math.round(h / (float) maxSize);
        } else {
            sampleSize = Math.round(w / (float) maxSize);
        }

        // sampleSize is 0 when the longer side is under half of maxSize; for example, 300 against
        // 640 rounds 0.47 to 0. The image is then decoded at full size.
        if (sampleSize < 1) {
            // When the original width and height are smaller than the target size, there is no need to compress
            newOpts.inJustDecodeBounds = false;
            newOpts.inSampleSize = 1;
            decodedBitmap = BitmapUtil.decodeFileWithOptions(filePath, newOpts);
        } else {
            // Load the picture again, but this time set to false
            newOpts.inJustDecodeBounds = false;
            newOpts.inSampleSize = sampleSize;
            decodedBitmap = BitmapUtil.decodeFileWithOptions(filePath, newOpts);
        }
        // A decode failure returns before any output file is created.
        if (decodedBitmap == null) {
            return null;
        }
        File file = FileUtil.createImageFile();
        // The output file must already exist, otherwise nothing is written.
        if (file == null || !file.exists()) {
            return null;
        }
        BufferedOutputStream bos = null;
        try {
            // Need to rotate because some mobile phones store the orientation in exif when taking photos.
            int rotation = FileUtil.getExifRotation(filePath);
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap rotatedBitmap = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true); // rotate bitmap
            // Written as JPEG whatever the source format was.
            bos = new BufferedOutputStream(new FileOutputStream(file));
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            bos.flush();
            bos.close();
            rotatedBitmap.recycle();
        } catch (IOException ex) {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
            file.delete();
            return null;
        } finally {
            // Runs on success and on IOException, so the decoded bitmap is always released; only
            // the file keeps the result.
            decodedBitmap.recycle();
        }
        return file.getAbsolutePath();
    }

    /**
     * 对原图进行缩放的方法
     *
     * @param source 缩放的原图Bitmap源
     * @param maxh   缩放到的最大的高度
     * @param maxw   缩放到的最大的宽度
     * @return 缩放之后的Bitmap
     */
    public static synchronized Bitmap scaleBitmap(Bitmap source, int maxh, int maxw) {
        // Synchronized on the class, so calls to this method never overlap. A null or already
        // recycled source gives null.
        if (source == null || source.isRecycled()) {
            return null;
        }
        Bitmap scaledBitmap;

        int hgt = source.getHeight();
        int wid = source.getWidth();
        Bitmap dest = null;
        // Both sides must be strictly below their limits to return early. A side equal to its
        // limit falls through, matches neither pass, and the source comes back unchanged.
        if ((hgt < maxh && wid < maxw)) {
            return source;
        }

        // The width pass keeps the aspect ratio and floors the height. Example: 2000x1000 with
        // maxw 1000 gives scale 2.0 and a 1000x500 copy. A maxw of 0 or less disables this pass.
        if (maxw > 0 && wid > maxw) {
            if (!source.isRecycled()) {
                double scaleWidth = wid * 1.0 / maxw;
                scaledBitmap = Bitmap.createScaledBitmap(source, maxw,
                        (int) Math.floor(hgt / (1.0 * scaleWidth)), false);
                dest = scaledBitmap;
                hgt = scaledBitmap.getHeight();
                wid = scaledBitmap.getWidth();
                if (!source.isRecycled()) {
                    source.recycle();
                }
            }
        }

        // The height pass works from the width pass result when there is one, otherwise from the
        // source. Example: 500x2000 with maxh 1000 gives a 250x1000 copy.
        if (maxh > 0 && hgt > maxh) {// 继续尝试 通过 限制高度的方式 计算
            Bitmap base = dest != null ? dest : source;
            if (!base.isRecycled()) {
                double scaleHeight = hgt * 1.0 / maxh;
                scaledBitmap = Bitmap.createScaledBitmap(base, (int) Math.floor(wid / (1.0 * scaleHeight)),
                        maxh, false);
                dest = scaledBitmap;
                if (!base.isRecycled()) {
                    base.recycle();
                }
            }
        }

        // Whenever a scaled copy is returned, the caller's source has been recycled and must not
        // be drawn again.
        if (dest != null) {
            if (source != null && !source.isRecycled()) {
                source.recycle();
            }
            return dest;
        }
        return source;
    }


    /**
     * read picture direction angle,normal is 0,90,180,270
     *
     * @param path image local path
     * @return rotation with exif,any error will return 0
     */
    private static int readExifRotation(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException ex) {
            // unreadable exif: rotation defaults to 0
        }
        if (exif != null) {
            int rotation = 0;
            // Read current rotation angle
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                }
            }
            return rotation;
        } else {
            return 0;
        }
    }

    /**
     * get the picture path in phone by intent
     *
     * @param activity at wich activity you are
     * @param data     from your context
     * @return file path
     */
    public static String getPathFromIntent(
            Activity activity, Intent data) {
        Uri imageUri = data.getData();
        // The first lookup reads the DATA column from the provider. When that yields no row, only
        // a file Uri is accepted as a direct path.
        Cursor cursor = activity.managedQuery(imageUri,
                new String[]{MediaStore.Files.FileColumns.DATA}, null, null, null);//方法1
        String realPath = null;
        if (cursor != null
                && cursor.getCount() != 0) {
            int columnIndex = cursor
                    .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            cursor.moveToFirst();
            realPath = cursor.getString(columnIndex);
            // A path the provider reports but which is gone from disk gives null rather than a
            // stale path.
            if (TextUtils.isEmpty(realPath)
                    || !new File(realPath).exists()) {
                return null;//文件不存在
            }
        } else {//方法2
            if (imageUri.getScheme().equals("file")) {
                realPath = imageUri.getPath();
                if (new File(realPath).exists()) {
                    return realPath;
                } else {
                    return null;//文件不存在
                }
            } else {
                return null;
            }
        }
        return realPath;
    }


    /**
     * 获取服务器的自动生成小尺寸
     */
    public static String toSmallUrl(String url) {
        try {
            StringBuffer sb = new StringBuffer(url);
            // Inserts before the last slash, so .../a/b.jpg becomes .../a/small/b.jpg. With no
            // slash, lastIndexOf is -1, insert throws and the url comes back unchanged; a null url
            // comes back as null.
            sb.insert(url.lastIndexOf("/"), "/small");
            return sb.toString();
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * 获取服务器的自动生成中尺寸
     */
    public static String toMiddleUrl(String url) {
        try {
            StringBuffer sb = new StringBuffer(url);
            // Same rule with /middle: .../a/b.jpg becomes .../a/middle/b.jpg.
            sb.insert(url.lastIndexOf("/"), "/middle");
            return sb.toString();
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * get a 120x120 thumbNail from original bitmap file
     *
     * @param fileName original bitmap file to get data from.
     * @return thumb image transform
     */
    public static Bitmap getThumbnailFromFile(String fileName) {

        // Decodes the whole file at full size, then scales and centre-crops to 120x120, so the
        // aspect ratio is kept by cutting the edges.
        return ThumbnailUtils.extractThumbnail(
                BitmapFactory.decodeFile(fileName), 120, 120);
    }

    /**
     * decode a file at half its width and height
     *
     * @param fileName original file name
     * @return bitmap result
     */
    public static Bitmap decodeDownsampled(String fileName) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Halves each side: 1000x800 decodes to 500x400, a quarter of the pixel memory.
        opts.inSampleSize = 2;
        return BitmapFactory.decodeFile(fileName, opts);
    }

    /**
     * save a bitmap to thumb dir using png format
     *
     * @param src     src bitmap
     * @param newName format thumb name
     * @return absolute path of thumb image file, or null on failure
     */
    public static String saveBitmapToThumbDir(Bitmap src, String newName) throws IOException {
        File out = new File(StorageUtils.getThumbDir(), newName);
        // createNewFile returns false for an existing file; the stream below then truncates and
        // overwrites it.
        out.createNewFile();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            // PNG is lossless, so the quality argument is ignored.
            src.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                // Closed even when returning null; a failure to close propagates as IOException.
                fos.close();
            }
        }
        return out.getAbsolutePath();
    }

    /**
     * save a bitmap to image dir using png format
     *
     * @param src     src bitmap
     * @param newName format thumb name
     * @return absolute path of image file, or null on failure
     */
    public static String saveBitmapToImageDir(Bitmap src, String newName) throws IOException {
        // Unlike the thumb variant, the name is built as prefix + newName + .png.
        File out = new File(StorageUtils.getImageDir(), FILE_PREFIX + newName + ".png");
        out.createNewFile();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            src.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
        return out.getAbsolutePath();
    }

    /**
     * save a bitmap to thumb dir using png format, named by the current time so files do not collide
     *
     * @param src bitmap
     * @return absolute path of thumb image file, or null on failure
     * @throws IOException save exception
     */
    public static String saveBitmapWithTimestamp(Bitmap src) throws IOException {
        // Names are in milliseconds, so two saves in the same millisecond get the same name and
        // the later one overwrites the earlier.
        File out = new File(StorageUtils.getThumbDir(), FILE_PREFIX + System.currentTimeMillis() + ".png");
        out.createNewFile();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            src.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
        return out.getAbsolutePath();
    }

    /**
     * 获取对应图片的thumbnail
     */
    public static Bitmap getThumbnailFromUri(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        InputStream is = null;
        try {
            // The whole stream is read into memory before decoding. Any failure, including an
            // unreadable Uri or undecodable data, is caught and gives null.
            is = resolver.openInputStream(uri);
            byte[] bs = readStreamBytes(is);
            Bitmap orig = decodeBytes(bs, null);

            return ThumbnailUtils.extractThumbnail(orig, 120, 120);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * 根据Uri获取绝对路径
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        if (contentUri == null) {
            return null;
        }
        String result = null;

        String scheme = contentUri.getScheme();
        Log.e("img_Url", contentUri.toString());
        Log.e("img_Url.getPath", contentUri.getPath());
        Log.e("img_Url.getPath.scheme", String.valueOf(scheme));

        // A Uri without a scheme is taken as a bare file path.
        if (scheme == null)
            result = contentUri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            result = contentUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the first row's DATA column is used; a missing row or column leaves the result
            // null. The cursor is closed here.
            Cursor cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index > -1) {
                        result = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 保存快照在thumb文件夹
     */
    public static String saveUriAsPng(Context context, Uri uri) throws IOException {
        // Saves the 120x120 thumbnail, not the full image, under a timestamped name.
        Bitmap bitmap = getThumbnailFromUri(context, uri);
        if (bitmap == null) {
            return null;
        }
        return saveBitmapWithTimestamp(bitmap);
    }

    /**
     * 保存快照在thumb文件夹
     */
    public static String saveThumbnailFile(String path) throws IOException {
        Bitmap thumb = getThumbnailFromFile(path);
        if (thumb == null) {
            return null;
        }
        return saveBitmapWithTimestamp(thumb);
    }

    /**
     * Always returns null.
     */
    public static String bitmapToPathStub(Bitmap bitmap) {


        return null;
    }


    /**
     * 将一个InputStream流转换成字节数组
     */
    public static byte[] readStreamBytes(InputStream is) throws Exception {

        // Copies in 1 KB chunks until end of stream. Both streams are closed on success, so the
        // caller must not reuse is.
        byte[] buff = new byte[1024];

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int len = 0;
        while ((len = is.read(buff)) != -1) {
            os.write(buff, 0, len);
        }
        byte[] data = os.toByteArray();
        os.close();
        is.close();
        return data;
    }

    /**
     * simple api for upload image compress
     *
     * @param tempPath local file path
     * @return the compressed file path after exif check and compress
     */
    public static String compressForUpload(String tempPath) {
        // Upload preset: the longer side is brought toward 640 at JPEG quality 80, with EXIF
        // rotation applied.
        return compressImage(tempPath,JPEG_QUALITY,MAX_SIZE_M);
    }

    /**
     * decode bytes array into bitmap
     *
     * @param bytes   source data
     * @param options option, may be null
     * @return the decoded bitmap, or null when bytes is null
     */
    public static Bitmap decodeBytes(byte[] bytes, BitmapFactory.Options options) {
        // Null bytes give null; null options use the decoder defaults.
        if (bytes != null) {
            if (options != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        return null;
    }




}
