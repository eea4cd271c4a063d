/*
 * Builds the app's storage paths under a "yimiyuedu" folder on external storage, or under the app
 * cache directory when external storage is not mounted, and offers stream helpers. Every directory
 * getter goes through getYimiRoot and getStorageRoot, so the root is worked out again on each
 * call. Only getDirectory and getAudioBookFolder create the folder on disk. readStreamToBytes uses
 * closeQuietly to close the source stream and its wrappers.
 */
package com.elrira.framework.utils;

import android.os.Environment;

import com.elrira.framework.YMApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
    /**
     * dir is appended directly after the root's trailing separator, e.g. "cache" gives
     * <root>/yimiyuedu/cache/. mkdirs creates any missing parents, and an existing folder is left
     * as it is.
     */
    public static File getDirectory(String dir) {
        File directory = new File(getYimiRoot() + dir + File.separator);
        directory.mkdirs();
        return directory;
    }

    public static String getYimiRoot() {
        return getStorageRoot() + File.separator + "yimiyuedu" + File.separator;
    }

    public static String getEbookDir() {
        return getYimiRoot() + "ebook" + File.separator;
    }

    public static String getAudioBookDir() {
        return getYimiRoot() + "audiobook" + File.separator;
    }
    public static String getImageDir() {
        return getYimiRoot() + "image" + File.separator;
    }

    public static File getAudioBookFolder() {
        File audioBookFolder = new File(getAudioBookDir());
        audioBookFolder.mkdirs();
        return audioBookFolder;
    }

    public static String getBaiduVoiceDir() {
        return getYimiRoot() + "baiduvoice" + File.separator;
    }

    public static String getXfVoiceDir() {
        return getYimiRoot() + "xfvoice" + File.separator;
    }

    /**
     * The mounted state is checked on each call, so paths can switch between external storage and
     * the cache dir if the media state changes.
     */
    public static String getStorageRoot() {
        if (isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return YMApplication.getInstance().getCacheDir().getPath();
        }
    }

    public static String IMAGE_FILE_NAME="imageforapp.yml";
    /**
     * Returns null for a null stream or on an IOException, and otherwise all remaining bytes. The
     * finally block closes the input, its buffer wrapper and the byte output in every case.
     */
    public static byte[] readStreamToBytes(InputStream is) {
        if (is == null) {
            return null;
        }
        BufferedInputStream bis = new BufferedInputStream(is);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            int result = -1;
            // Reads one byte per call; the BufferedInputStream keeps these calls from reaching the
            // underlying stream one byte at a time.
            while ((result = bis.read()) != -1) {
                baos.write(result);
            }
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(is, bis, baos);
        }
    }

    /**
     * Null entries are skipped. An IOException from any close is rethrown wrapped in a
     * RuntimeException, and the streams after it are then not closed.
     */
    public static void closeQuietly(Closeable... streams) {
        if (streams == null || streams.length <= 0) {
            return;
        }
        for (Closeable stream : streams) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException exception) {
                    throw new RuntimeException(FileUtils.class.getClass().getName(),
                            exception);
                }
            }
        }
    }
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
