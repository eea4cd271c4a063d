package com.common.utils;

import android.content.Context;

import java.io.File;

/** The folders of {@link FileUtil}, under the names that the avatar and settings pages use. */
public class FileUtils extends FileUtil {

    public static File getDirectory(Context context, String name) {
        return getSubCacheDir(context, name);
    }

    public static boolean deleteDir(String dir) {
        return deleteDirectory(dir);
    }
}
