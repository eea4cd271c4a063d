/*
 * Stand-in for the lib_zxing scanner helpers (com.uuzuche.lib_zxing), which no registry serves; its
 * callers name it a_2: a(fragment, layoutId) gives the scan screen its layout, a(boolean) switches
 * the torch, a_3 receives the scan result.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

public class a_2 {
    static final String LAYOUT_ID = "layout_id";
    static boolean torchOn;

    public interface a_3 {
        void a(Bitmap bitmap, String result);

        void a();
    }

    public static void a(CaptureFragment fragment, int layoutId) {
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        fragment.setArguments(bundle);
    }

    public static void a(boolean on) {
        torchOn = on;
    }
}
