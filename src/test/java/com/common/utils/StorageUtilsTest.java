/*
 * Switches the external storage state with ShadowEnvironment and checks that StorageUtils gives no
 * image or cache folder while storage is unmounted, and gives the app's cache path once it is
 * mounted.
 */
package com.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import app.elrira.code.AppLike;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

/** The app's folders under the external storage root. */
@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {

    @Test
    public void noStorageGivesNoFolderUntilStorageIsMounted() throws Exception {
        // The paths are kept for the process: start as a fresh process does.
        for (String name : new String[]{"cacheRoot", "imageDirPath"}) {
            Field field = StorageUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            // The fields are static, hence the null target; otherwise a path cached by an earlier
            // test in the same process would be returned whatever the storage state.
            field.set(null, null);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertNull(StorageUtils.getImageDir());
        assertNull(StorageUtils.getCacheDirPath());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                + AppLike.getInstance().getPackageName() + "/cache", StorageUtils.getCacheDirPath());
    }
}
