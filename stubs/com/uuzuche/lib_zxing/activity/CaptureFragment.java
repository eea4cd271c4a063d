/*
 * Stand-in for the lib_zxing camera scan screen (com.uuzuche.lib_zxing), which no registry serves.
 * A camera is a device and is not rebuilt: the screen shows the layout it was given, and no code is
 * ever scanned, so the callback is never called.
 */
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {
    private a_2.a_3 analyzeCallback;

    public void setAnalyzeCallback(a_2.a_3 analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(a_2.LAYOUT_ID);
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : new FrameLayout(getActivity());
    }
}
