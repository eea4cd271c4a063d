/*
 * Resolves where files live and does small file chores: choosing between external and internal
 * storage directories, creating temp and cache files, reading and writing app-private files,
 * deleting recursively, reading media duration and EXIF rotation, and writing bitmaps as JPEG to
 * the cache or the camera folder. The static flags externalReadable and externalWritable are
 * written only by refreshStorageState, and every method that reads externalWritable refreshes them
 * first, so the answer reflects the storage state at that call. getSubCacheDir underlies the
 * image, audio and QR-code cache paths and getStorageDir. Most methods use AppLike.getInstance()
 * as their Context.
 */
package com.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import app.elrira.code.AppLike;

import com.elrira.framework.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	public static String SENSITIVE_WORDS_FILE = "SensitiveWords.txt";

    public static final String MUSIC_DIR = Environment.DIRECTORY_MUSIC;

    public static final String PICTURES_DIR = Environment.DIRECTORY_PICTURES;

    public static final String PICTURE_DIR = Environment.DIRECTORY_PICTURES;
    
	/**
	 * catalog is the resource type passed to getIdentifier, looked up in this app's package. 0
	 * means not found: getIdentifier returns 0 for an unknown name, and if the lookup throws, the
	 * error is logged, a centered toast shows it, and 0 is returned.
	 */
	public static int getResourceId(Context context, String catalog, String fileName) {

		try {
			return context.getResources().getIdentifier(fileName, catalog, context.getPackageName());
		} catch (Exception e1) {
			LogUtils.e("fileutil Error", e1.getMessage());
			Toast toast = Toast.makeText(context, "resource not found, " + e1.getMessage(), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 150);
			toast.show();
		}
		return 0;
	}

	/**
	 * 获取媒体文件的时长, 只能获取声音文件，具体有幾种音頻格式未確定
	 * 
	 * @param file
	 *            媒体文件名, 例如: /sdcard/Tones/clock/thinx.m4r
	 * @return 时间长度
	 */
	public static int getMediaDuration(File file) {
		MediaPlayer mp = new MediaPlayer();

		if (file.exists()) {
			try {
				mp.setDataSource(file.getAbsolutePath());
				mp.prepare();
				return mp.getDuration();
			} catch (Exception e) {
				return 0;
			} finally {
				mp.release();
			}
		}
		mp.release();
		return 0;
	}
	
	/**
	 * getExternalDir falls back to the internal cache when external storage is not writable, so
	 * the temp file may land there.
	 */
	public static File createImageFile() {
		return createTempFile(".jpg", getExternalDir(PICTURES_DIR));
	}

	/**
	 * 创建音频临时路径
	 */
	public static File createAudioFile() {
		return createTempFile(".amr", getExternalDir(MUSIC_DIR));
	}



	/**
	 * 创建临时文件
	 */
	public static File createTempFile(String type, File dir) {
		// Missing directories are created first. The file name is "fx_" plus the package name plus
		// "_", then a generated part and the type suffix. If the file cannot be created, the
		// IOException is printed and null is returned, so callers must check for null.
		if (dir == null) {
			throw new NullPointerException("Dir can not be null!");
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
        try {
            return File.createTempFile("fx_" + AppLike.getInstance().getPackageName() + "_", type, dir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
	}

	/**
	 * 获取照片角度
	 * 
	 * @param path
	 *            路径
	 * @return 角度
	 */
	public static int getExifRotation(String path) {
		// EXIF orientation is mapped to clockwise degrees. An unreadable file, a missing tag (read
		// as -1), or any other orientation such as normal or mirrored yields 0.
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
			// Fall through and return 0
		}
		if (exif != null) {
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if (orientation != -1) {
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					break;
				}
			}
		}
		return 0;
	}
	
	
	/*
	 * Whether external storage is available to at least read, and whether it
	 * is available for read and write
	 */
	static boolean externalReadable = false;
	static boolean externalWritable = false;

	/**
	 * A read-only mount sets readable but not writable. Any state other than mounted or
	 * mounted-read-only clears both flags.
	 */
	private static void refreshStorageState() {
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			externalReadable = true;
			externalWritable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// We can only read the media
			externalReadable = true;
			externalWritable = false;
		} else {
			// Something else is wrong. It may be one of many other states, but
			// all we need to know is we can neither read nor write
			externalReadable = false;
			externalWritable = false;
		}
	}

	/**
	 * 获取系统上下文
	 */
	private static Context getAppContext() {
		return AppLike.getInstance();
	}

	/**
	 * 获取音频目录
	 */
	public static File getMusicDir() {
		return getExternalDir(MUSIC_DIR);
	}

	public static File getPicturesDir() {
		return getExternalDir(PICTURES_DIR);
	}

	/**
	 * When storage is writable, the result is the app's external files subfolder for dirName, for
	 * example Environment.DIRECTORY_MUSIC. Otherwise it is the internal cache dir, and dirName is
	 * not used.
	 */
	public static File getExternalDir(String dirName) {
		refreshStorageState();

		Context c = getAppContext();
		File file = null;
		if (externalWritable) {
			file = c.getExternalFilesDir(dirName);
		} else {
			file = c.getCacheDir();
		}
		return file;
	}

	/**
	 * The same choice as getExternalDir, but with the external files root instead of a named
	 * subfolder.
	 */
	public static File getAppDir() {
		refreshStorageState();

		Context c = getAppContext();
		File file = null;
		if (externalWritable) {
			file = c.getExternalFilesDir(null);
		} else {
			file = c.getCacheDir();
		}
		return file;
	}

	/**
	 * Checks if external storage is available for read and write
	 */
	public static boolean isExternalWritable() {
		refreshStorageState();
		return externalWritable;
	}

	/**
	 * 返回字符串到文件
	 */
	public static boolean writeStringToFile(Context context, String filename, String value, int mode) {

		// mode goes straight to openFileOutput, so it decides between overwriting and appending.
		// The string is written in the platform default charset. true means both the write and the
		// close inside the try succeeded. The close in finally covers the path where the write
		// throws, and a second close on a stream already closed has no effect.
		FileOutputStream outputStream = null;
		try {
			outputStream = context.openFileOutput(filename, mode);
			outputStream.write(value.getBytes());
			outputStream.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * Reads an app-private file through AppLike rather than a passed Context, in 1024-byte chunks,
	 * and decodes it with the default charset. A missing file makes openFileInput throw, and that
	 * exception reaches the caller.
	 */
	public static String readFileToString(String filename) throws Exception {
		final int size = 1024;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		FileInputStream in = AppLike.getInstance().openFileInput(filename);

		int readCount;
		byte[] buffer = new byte[size];
		try {
			while ((readCount = in.read(buffer)) != -1) {
				bos.write(buffer, 0, readCount);
			}
		} finally {
			in.close();
		}
		String value = bos.toString();
		bos.close();
		return value;
	}

	/**
	 * 删除目录及目录下的文件
	 * 
	 * @param dir
	 *            要删除的目录的文件路径
	 * @return 目录删除成功返回true, 否则返回false
	 */
	public static boolean deleteDirectory(String dir) {
		// 如果dir不以文件分隔符结尾，自动添加文件分隔符
		if (!dir.endsWith(File.separator)) {
			dir = dir + File.separator;
		}
		File dirFile = new File(dir);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
			return false;
		}
		// Deletion is depth-first and stops at the first child that fails, returning false and
		// leaving the remaining entries in place. Example: with dir holding a.txt and sub/b.txt,
		// a.txt is deleted, then b.txt and sub, then dir itself.
		boolean deleted = true;
		// 删除文件夹下的所有文件(包括子目录)
		File[] files = dirFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				deleted = deleteFile(files[i].getAbsolutePath());
				if (!deleted)
					break;
			}
			// 删除子目录
			else {
				deleted = deleteDirectory(files[i].getAbsolutePath());
				if (!deleted)
					break;
			}
		}
		if (!deleted)
			return false;
		// 删除当前目录
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 删除单个文件
	 * 
	 * @param path
	 *            被删除文件的文件名
	 * @return 单个文件删除成功返回true, 否则返回false
	 */
	public static boolean deleteFile(String path) {
		// A null or empty path, or a file that does not exist, counts as success. For a directory,
		// the results of deleting its children are not checked; the return value is whether the
		// directory itself was removed, and that fails if anything is left inside.
		boolean deleted = false;
		if (StringUtils.isNullOrEmpty(path)) {
			return true;
		}
		File file = new File(path);
		// 路径为文件且不为空则进行删除
		if (!file.exists()) {
			return true;
		} else if (file.isFile()) {
			deleted = file.delete();
			return deleted;
		} else if (file.isDirectory()) {
			File files[] = file.listFiles();
			for (File f : files) {
				if (f.isFile()) {
					f.delete();
				} else if (f.isDirectory()) {
					deleteFile(f.getAbsolutePath());
				}
			}
			deleted = file.delete();
			return deleted;
		} else {
			return false;
		}

	}

	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	public static File getExternalCacheDir(Context context) {
		// Builds the path from the external storage root, not from a Context call. For a package
		// named p it is <root>/Android/data/p/cache/.
		String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
		return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
	}

	public static boolean ensureDirectory(File dir) {
		// Returns true when the path is already a directory or mkdirs creates it. If a plain file
		// exists at that path, mkdirs fails and false is returned.
		if (TextUtils.isEmpty(dir.getAbsolutePath())) {
			return false;
		}
		boolean result = dir.exists() && dir.isDirectory();
		return result || dir.mkdirs();
	}

	/**
	 * Only the mounted read-write state selects external storage; read-only counts as unmounted
	 * and selects the internal cache. The result of ensureDirectory is not used, so the File is
	 * returned whether or not the folder now exists.
	 */
	public static File getSubCacheDir(Context context, String name) {
		String path;
		if (isExternalStorageMounted()) {
			path = getExternalCacheDir(context).getPath();
		} else {
			path = context.getCacheDir().getPath();
		}
		File file = new File(path + File.separator + name);
		ensureDirectory(file);
		return file;
	}

	public static String getCameraDir() {
		String cameraDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
				+ File.separator + "Camera" + File.separator;
		return cameraDir;
	}

	/**
	 * The file name is the current time in milliseconds plus ".jpg", so two calls within the same
	 * millisecond return the same path.
	 */
	public static String getNewImagePath(Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append(getSubCacheDir(context, "image").getAbsolutePath());
		sb.append(File.separator);
		sb.append(System.currentTimeMillis());
		sb.append(".jpg");
		return sb.toString();
	}

	/**
	 * Returns only the directory path, with no file name and no trailing separator.
	 */
	public static String getAudioCachePath(Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append(getSubCacheDir(context, "audio").getAbsolutePath());

		return sb.toString();
	}

	/**
	 * 保存图片到图库暂未完善
	 */
	public static void saveBitmapToGallery(Bitmap bitmap, String tag) {
		
		// The JPEG is written at quality 90 into the yml_QRcode cache folder and named tag plus
		// the current milliseconds. The bitmap is then inserted into MediaStore with the folder
		// path as its title, and a scan broadcast for the written file follows.
		File dir = getSubCacheDir(AppLike.getInstance(), "yml_QRcode");
		File file = null;
		FileOutputStream fout = null;
		try {
			file = new File(dir, tag + System.currentTimeMillis() + ".jpg");
			fout = new FileOutputStream(file.toString());
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// 将图片保存到图库
		MediaStore.Images.Media.insertImage(AppLike.getInstance().getContentResolver(), bitmap, file.getParentFile().getPath(), null);
		// 通知图库更新
		Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scannerIntent.setData(Uri.fromFile(file));
		AppLike.getInstance().sendBroadcast(scannerIntent);

	}
	
	/**
	 * 
	 *保存图片到相册
	 * @param bitmap
	 */
	public static void saveBitmapToDcim(Bitmap bitmap, String tag){
		// The file is named tag.jpg in DCIM/Camera, so saving again with the same tag overwrites
		// the earlier file. If writing fails, the method returns before the media scan.
		String cameraDir=getCameraDir();
		
		FileOutputStream fout = null;
		String path = null;
		try { 
			path = new File(cameraDir, tag + ".jpg").toString();
            new File(cameraDir).mkdirs();
            fout = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally{
        	if(fout!=null){
        		try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        }
		 // 通知图库更新
		MediaScannerConnection.scanFile(AppLike.getInstance(), new String[] { path }, null, null);
	}

	/** getSubCacheDir under the name that other callers use. */
	public static File getStorageDir(Context context, String name) {
		// Takes the same external-or-internal choice and creates the named subfolder exactly as
		// getSubCacheDir does.
		return getSubCacheDir(context, name);
	}
}
