package com.common.utils;

import android.os.Environment;

import app.elrira.code.AppLike;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Builds app storage paths under the external storage root. Each path is computed on first use
 * that finds a root and cached in a static field for the life of the process, so a later change in
 * storage state is not seen.
 */
public class StorageUtils {
    private static String imageDirPath;
    private static String voiceDirPath;
    private static String thumbDirPath;
    private static String cacheRoot;
    private static String androidDataDirPath;
    /**
     * prefix for saved file names
     */
    public static final String FILE_PREFIX = "kedaibiao";

    /**
     * get app image dir ,if not exist,create one automatically
     *
     * @return image dir file,may be null
     */
    public static File getImageDir() {

        if (getImageDirPath() != null) {
            File imageDir = new File(getImageDirPath());
            // mkdirs creates missing parents. Its result is ignored, so the returned directory may
            // still not exist.
            imageDir.mkdirs();
            return imageDir;
        } else {
            return null;
        }
    }

    /**
     * get app thumb dir,if not exist,create one automatically
     *
     * @return thumb dir file,may be null
     */
    public static File getThumbDir() {

        // Guarded by the image path but built from the cache path. Both are null or non-null
        // together, since the image path derives from the cache path.
        if (getImageDirPath() != null) {
            File thumbDir = new File(getCacheDirPath() + "/thumb");
            thumbDir.mkdirs();
            return thumbDir;
        } else {
            return null;
        }
    }

    /**
     * get app voice dir,if not exist,create one automatically
     *
     * @return voice dir file,may be null
     */
    public static File getVoiceDir() {

        if (getVoiceDirPath() != null) {
            File voiceDir = new File(getVoiceDirPath());
            voiceDir.mkdirs();
            return voiceDir;
        } else {
            return null;
        }
    }

    /**
     * get app root dir,if not exist,create one automatically
     *
     * @return root dir file
     */
    public static File getCacheDir() {

        if (getCacheDirPath() != null) {
            File cacheDir = new File(getCacheDirPath());
            cacheDir.mkdirs();
            return cacheDir;
        } else {
            return null;
        }
    }

    /**
     * get image dir path
     *
     * @return image dir path
     */
    public static String getImageDirPath() {
        if (imageDirPath == null && getCacheDirPath() != null) {
            imageDirPath = getCacheDirPath() + "/image";
        }
        return imageDirPath;
    }

    /**
     * get voice dir path
     *
     * @return voice dir path
     */
    public static String getVoiceDirPath() {
        if (voiceDirPath == null && getCacheDirPath() != null) {
            voiceDirPath = getCacheDirPath() + "/voice";
        }
        return voiceDirPath;
    }

    /**
     * get thumb dir path
     *
     * @return thumb dir path
     */
    public static String getThumbDirPath() {
        if (thumbDirPath == null && getCacheDirPath() != null) {
            thumbDirPath = getCacheDirPath() + "/thumb";
        }
        return thumbDirPath;
    }

    /**
     * get the app cache dir path under the external storage root
     *
     * @return root dir path
     */
    public static String getCacheDirPath() {
        if (cacheRoot == null && getExternalStorageRoot() != null) {
            // Set once a root is found; it then stays for the rest of the process.
            cacheRoot = getExternalStorageRoot() + "/Android/data/" + AppLike.getInstance().getPackageName() + "/cache";
        }
        return cacheRoot;
    }

    /**
     * get the Android/data dir path under the external storage root
     *
     * @return android data dir path
     */
    public static String getAndroidDataDirPath() {
        if (androidDataDirPath == null && getExternalStorageRoot() != null) {
            androidDataDirPath = getExternalStorageRoot() + "/Android/data/";
        }
        return androidDataDirPath;
    }

    public static String getExternalStorageRoot() {
        // Mounted primary external storage is preferred over the fstab scan.
        if (isExternalStorageMounted()) {
            File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            return f.getAbsolutePath();
        } else {
            ArrayList<String> mounts = getMountedStorageList();
            String selectedPath = null;
            // Each writable candidate is probed by creating and deleting a timestamped
            // subdirectory. The loop does not stop at a hit, so the last candidate probed decides;
            // a later failed probe clears an earlier success.
            for (String path : mounts) {
                File file = new File(path);
                if (file.isDirectory() && file.canWrite()) {
                    selectedPath = file.getAbsolutePath();
                    SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy_HHmmss");
                    Date d = new Date();
                    String testWritable = df.format(d);
                    testWritable = "test_" + testWritable;
                    File testDirectory = new File(selectedPath, testWritable);
                    if (!testDirectory.mkdirs()) {
                        selectedPath = null;
                    } else {
                        testDirectory.delete();
                    }
                }
            }
            if (selectedPath != null) {
                File f = new File(selectedPath);
                return f.getAbsolutePath();
            }
        }
        // Null when no usable root could be found.
        return null;
    }

    private static ArrayList<String> getMountedStorageList() {
        ArrayList<String> storageList = new ArrayList<String>();
        File f = new File("/system/etc/vold.fstab");
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        if (f.exists()) {
            try {
                fileReader = new FileReader(f);
                bufferedReader = new BufferedReader(fileReader);
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    if (line.startsWith("dev_mount")) {
                        // Takes the third whitespace-separated field of a dev_mount line, the
                        // mount point. A shorter line throws, which ends the read and keeps the
                        // paths collected so far.
                        String parts[] = line.split("\\s");
                        String path = parts[2];
                        if (StringUtils.isNotEmpty(path)) {
                            storageList.add(path);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fileReader != null) {
                        fileReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return storageList;
    }

    public static boolean isExternalStorageMounted() {
        String externalStorage = android.os.Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount is treated as unmounted.
        return externalStorage.equals(android.os.Environment.MEDIA_MOUNTED);
    }
}
