/*
 * Resolves paths under external storage for this package's cache directory and its image, voice
 * and thumb subfolders, and creates those directories on request. Each path is built from
 * getStoragePath, which prefers mounted external storage and otherwise probes mount points read
 * from vold.fstab for a writable one. Derived strings are kept in static fields once they are
 * non-null, so later storage changes are not seen. A separate route, getStorageRoot, falls back to
 * volumes that StorageManager lists through reflection.
 */
package com.elrira.yuwen.double_teacher_live.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.elrira.yuwen.double_teacher_live.init.DoubleTeacherInit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class StoragePaths {
    /**
     * Each cache field stays null until storage is found, so a null result is computed again on
     * the next call.
     */
    private static String cacheDir;
    private static String imageDir;
    private static String voiceDir;
    private static String thumbDir;
    private static String androidDataDir;



    /**
     * Returns null when no storage path is found. The result of mkdirs is ignored, so the returned
     * directory is not guaranteed to exist.
     */
    public static File getImageDir() {
        if (StoragePaths.getImagePath() != null) {
            File path = new File(StoragePaths.getImagePath());
            path.mkdirs();
            return path;
        }
        return null;
    }

    public static File getThumbDir() {
        if (StoragePaths.getImagePath() != null) {
            File path = new File(StoragePaths.getCachePath() + "/thumb");
            path.mkdirs();
            return path;
        }
        return null;
    }

    public static File getVoiceDir() {
        if (StoragePaths.getVoicePath() != null) {
            File  path = new File(StoragePaths.getVoicePath());
            path.mkdirs();
            return path;
        }
        return null;
    }

    public static File getCacheDir() {
        if (StoragePaths.getCachePath() != null) {
            File  path = new File(StoragePaths.getCachePath());
            path.mkdirs();
            return path;
        }
        return null;
    }

    public static String getImagePath() {
        if (imageDir == null) {
            if (StoragePaths.getCachePath() != null) {
                // For example, storage at /storage/emulated/0 and package pkg give
                // /storage/emulated/0/Android/data/pkg/cache/image.
                imageDir = StoragePaths.getCachePath() + "/image";
            }
        }
        return imageDir;
    }

    public static String getVoicePath() {
        if (voiceDir == null) {
            if (StoragePaths.getCachePath() != null) {
                voiceDir = StoragePaths.getCachePath() + "/voice";
            }
        }
        return voiceDir;
    }

    public static String getThumbPath() {
        if (thumbDir == null) {
            if (StoragePaths.getCachePath() != null) {
                thumbDir =  StoragePaths.getCachePath() + "/thumb";
            }
        }
        return thumbDir;
    }

    public static String getCachePath() {
        if (cacheDir == null) {
            String storagePath = getStoragePath();
            if (storagePath != null) {
                // Reads the package name from the context held by DoubleTeacherInit, so that
                // context must be set before the first call.
                cacheDir = storagePath + "/Android/data/" + DoubleTeacherInit.getInstance().context.getPackageName() + "/cache";
            }
        }
        return cacheDir;
    }

    public static String getAndroidDataPath() {
        if (androidDataDir == null) {
            androidDataDir = getStoragePath() + "/Android/data/";
        }
        return androidDataDir;
    }
    public static String getStoragePath() {
        if (isExternalStorageMounted()) {
            // Passing the path through File again normalizes it, for example by dropping a
            // trailing separator.
            return new File(Environment.getExternalStorageDirectory().getAbsolutePath()).getAbsolutePath();
        } else {
            ArrayList<String> mounts = readMountPoints();
            String pathReturn = null;
            Iterator<String> iterator = mounts.iterator();
            while (iterator.hasNext()) {
                String currentMountPoint = iterator.next();
                File mountDir = new File(currentMountPoint);
                if (!mountDir.isDirectory() || !mountDir.canWrite())
                    continue;
                pathReturn = mountDir.getAbsolutePath();
                SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy_HHmmss");
                Date date = new Date();
                // Writability is proven by creating a test_ folder stamped with the date and time
                // and then deleting it. A failed mkdirs clears the candidate, so the loop moves on
                // to the next mount point.
                File testDir = new File(pathReturn, "test_" + dateFormat.format(date));
                if(!testDir.mkdirs())
                    pathReturn = null;
                else {
                    testDir.delete();
                    break;
                }
            }
            if(pathReturn!=null)
                return new File(pathReturn).getAbsolutePath();
            // Null when no mount point passes the test, including when vold.fstab is absent or
            // lists nothing.
            return null;
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取所有外部存储的路径，包括手机内存和sdcard
     */
    public static String[] getStorageVolumePaths() {
        StorageManager mStorageManager = (StorageManager) DoubleTeacherInit.getInstance().context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // The method is looked up by name at run time. If it is missing or the call fails, the
            // stack trace is printed and null is returned.
            Method getVolumePathsMethod = mStorageManager.getClass().getMethod("getVolumePaths");
            return (String[]) getVolumePathsMethod.invoke(mStorageManager);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 找到sdcard路径

     */
    public static  String findWritableVolume() {
        String[] volumes = getStorageVolumePaths();
        if (volumes == null) {
            return null;
        }
        for (int i = 0; i < volumes.length; i++) {
            // Each volume is tested by creating and then removing a yml_img folder. A volume where
            // that folder already exists is skipped rather than accepted.
            String output = volumes[i]+"/yml_img";
            try{
                File file=new File(output);
                if(!file.exists()){
                    boolean isCreat= file.mkdirs();
                    if(isCreat) {
                        file.delete();
                        return volumes[i];
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * @return SDcard path
     */
    public static  String getStorageRoot(){
        String path=null;
        // Uses the same mount test as isExternalStorageMounted, but the fallback uses
        // StorageManager volumes instead of vold.fstab mount points.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().toString();
        } else {
            path = findWritableVolume();
        }
        return path;
    }

    public static final String REPRESENTATIVE_KEY="kedaibiao";

    private static ArrayList<String> readMountPoints() {
        ArrayList<String> list = new ArrayList<>();
        // Only this fixed fstab file is read, and when it is absent the list is empty.
        File f = new File("/system/etc/vold.fstab");
        if (!f.exists()) {
            return list;
        }
        FileReader fis = null;
        BufferedReader br = null;
        try {
            fis = new FileReader(f);
            br = new BufferedReader(fis);
            String line = br.readLine();
            while (line != null) {
                if (line.startsWith("dev_mount")) {
                    // Splits on each single whitespace character and takes the third token, as in
                    // dev_mount label mountpoint. An exception, such as from a shorter line, stops
                    // reading and keeps the points found so far.
                    String[] tokens = line.split("\\s");
                    String mountPoint = tokens[2];
                    if (!TextUtils.isEmpty(mountPoint)) {
                        list.add(mountPoint);
                    }
                }
                line = br.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close failures are only logged, and the list gathered so far is still returned.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }

}
