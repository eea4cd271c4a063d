package com.common.util;

import java.io.File;

/** The app's folders of {@link com.common.utils.StorageUtils}; photos and their crops go to the image folder. */
public class StorageUtils extends com.common.utils.StorageUtils {

    public static File getPhotoDir() {
        return getImageDir();
    }

    public static File getCropDir() {
        return getImageDir();
    }
}
