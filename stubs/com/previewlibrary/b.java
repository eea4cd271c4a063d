/* Stand-in for the image-preview library's screen builder (com.previewlibrary, named as its callers name it), which no registry serves: starts the preview screen with the pictures. */
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class b {
    /** How the page index shows. */
    public enum a_2 { Dot, Number }

    static final String KEY_URLS = "preview_urls";
    static final String KEY_INDEX = "preview_index";
    static final String KEY_SINGLE_FLING = "preview_single_fling";
    static final String KEY_TYPE = "preview_type";

    private final Activity activity;
    private final Intent intent;

    private b(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, GPreviewActivity.class);
    }

    public static b a(Activity activity) {
        return new b(activity);
    }

    /** The preview screen to start. */
    public b a(Class<? extends GPreviewActivity> screen) {
        intent.setClass(activity, screen);
        return this;
    }

    public <T extends ThumbViewInfo> b a(List<T> pictures) {
        ArrayList<String> urls = new ArrayList<>();
        for (T picture : pictures) urls.add(picture.getUrl());
        intent.putStringArrayListExtra(KEY_URLS, urls);
        return this;
    }

    public b a(int currentIndex) {
        intent.putExtra(KEY_INDEX, currentIndex);
        return this;
    }

    /** Whether a tap on the picture closes the preview. */
    public b a(boolean singleFling) {
        intent.putExtra(KEY_SINGLE_FLING, singleFling);
        return this;
    }

    public b a(a_2 type) {
        intent.putExtra(KEY_TYPE, type.name());
        return this;
    }

    public void a() {
        activity.startActivity(intent);
    }
}
