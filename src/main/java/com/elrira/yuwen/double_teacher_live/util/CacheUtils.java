/*
 * Builds and cleans up the app's file locations. The directory getters pick external storage when
 * it is mounted and the app's internal cache otherwise, then add fixed subfolder names.
 * getAppCacheDir ends with a separator, so the ebook, recordaudio, audiobook and pdf getters
 * append names directly. getStorageRootDir takes its context from DoubleTeacherInit, while
 * getCacheSubDir and its callers use the context passed in. The two recursive deleters differ:
 * deleteDirectory stops at the first failure, deletePath carries on and reports only the last
 * removal.
 */
package com.elrira.yuwen.double_teacher_live.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.elrira.yuwen.double_teacher_live.init.DoubleTeacherInit;

import java.io.File;

public class CacheUtils {
    /**
     * Returns false when the path is not an existing directory or when any file or subdirectory
     * could not be removed. It stops at that first failure and leaves later entries in place.
     */
    public static boolean deleteDirectory(String sPath) {
        boolean flag = true;
        // The trailing separator only normalises the string; File drops it again.
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }

        File dirFile = new File(sPath);
        if (dirFile.exists() && dirFile.isDirectory()) {

            File[] files = dirFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    flag = deletePath(files[i].getAbsolutePath());
                    if (!flag) break;
                } else {
                    flag = deleteDirectory(files[i]
                            .getAbsolutePath());
                    if (!flag) break;
                }
            }
            if (!flag) return false;
            return dirFile.delete();
        } else {
            return false;
        }
    }

    /**
     * An empty path or a missing file counts as success. For a directory, failures on children are
     * not checked, but the final delete of the directory itself fails if anything is left, so the
     * result still shows a partial removal.
     */
    public static boolean deletePath(String sPath) {
        if (TextUtils.isEmpty(sPath))
            return true;

        File file = new File(sPath);
        if (!file.exists())
            return true;

        if (file.isFile())
            return file.delete();

        if (file.isDirectory()) {
            File[] files = file.listFiles();

            for (File entry : files) {
                if (entry.isFile()) {
                    entry.delete();
                } else if (entry.isDirectory()) {
                    deletePath(entry.getAbsolutePath());
                }
            }

            return file.delete();
        }

        // Reached for a path that exists but is neither a file nor a directory.
        return false;
    }

    public static String getAppCacheDir() {
        String cacheDir = getStorageRootDir() + File.separator +
                "exampleapp" + File.separator;

        return cacheDir;
    }

    /**
     * When external storage is not mounted, DoubleTeacherInit must already hold a context before
     * the first call.
     */
    public static String getStorageRootDir() {
        String rootDir = null;
        if (isExternalStorageMounted()) {
            rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            rootDir = DoubleTeacherInit.getInstance().context.getCacheDir().getPath();
        }
        return rootDir;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Builds the path by hand as external root/Android/data/package/cache/ and does not create it.
     */
    public static File getExternalCacheDir(Context context) {
        // find the dir to save cached files
        String cacheDirPath = "/Android/data/" + context.getPackageName() + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath() + cacheDirPath);
    }

    /**
     * 确保指定的目录存在
     */
    public static boolean ensureDirExists(File dir) {
        if (TextUtils.isEmpty(dir.getAbsolutePath()))
            return false;

        // True if the directory already exists or mkdirs creates it along with its parents. False
        // when the path is a file or creation fails.
        if ((dir.exists() && dir.isDirectory()) || dir.mkdirs())
            return true;

        return false;
    }

    /**
     * The folder is created when missing, but the File is returned even if ensureDirExists failed.
     */
    public static File getCacheSubDir(Context context, String subDir) {
        File dir;
        String dirPath;
        if (isExternalStorageMounted()) {
            dir = getExternalCacheDir(context);
        } else {
            dir = context.getCacheDir();
        }
        dirPath = dir.getPath();
        dirPath = dirPath + File.separator + subDir;
        dir = new File(dirPath);
        ensureDirExists(dir);
        return dir;
    }

    public static String createImageFilePath(Context context) {
        File dir = getCacheSubDir(context, "image");
        // Names use the current millisecond time, so two calls in the same millisecond give the
        // same path.
        return dir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
    }

    public static String getEbookDir() {
        return getAppCacheDir() + "ebook" + File.separator;
    }

    public static String getRecordAudioDir() {
        return getAppCacheDir() + "recordaudio" + File.separator;
    }

    public static String getAudioBookDir() {
        return getAppCacheDir() + "audiobook" + File.separator;
    }

    public static File ensureAudioBookDir() {
        File file = new File(getAudioBookDir());
        // The mkdirs result is not checked, so the returned File may not exist.
        file.mkdirs();
        return file;
    }

    public static String getAudioFilePath(Context context) {
        File dir = getCacheSubDir(context, "audio");
        return dir.getAbsolutePath();
    }

    /**
     * 获取Android资源路径
     */
    public static String getResourceUri(Context context, int resId) {
        Resources resources = context.getResources();

        return Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        resources.getResourcePackageName(resId) + '/' + resources.getResourceTypeName(resId) +
                        '/' + resources.getResourceEntryName(resId)).toString();
    }

    public static String getPdfDir() {
        return getAppCacheDir() + "pdf" + File.separator;
    }

}
