/*
 * Dialog that shows a given layout centred, ignores back-key and outside-touch cancel, and caches
 * child lookups so that chained setOnClick and setText calls run only one findViewById per ID.
 */
package com.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.student.yuwen.yimilan.R;

/**
 * 描述:可以缓存view的dialog
 */

public class CachedViewDialog extends Dialog {
    /**
     * Maps each view ID to the view found for it. A lookup that found nothing stores null, so the
     * next getView call searches again.
     */
    private final SparseArray<View> viewCache;

    public CachedViewDialog(Context context, int contentViewID) {
        super(context, R.style.custom_dialog);
        setContentView(contentViewID);
        viewCache = new SparseArray<>();
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(false);
    }

    public <T extends View> T getView(int viewID) {
        View parseView = viewCache.get(viewID);
        if (parseView == null) {
            parseView = findViewById(viewID);
            viewCache.put(viewID, parseView);
        }
        return (T) parseView;
    }

    public CachedViewDialog setOnClick(int viewID, View.OnClickListener onClickListener) {
        getView(viewID).setOnClickListener(onClickListener);
        return this;
    }

    public CachedViewDialog setText(int viewID, String text) {
        TextView textView = getView(viewID);
        textView.setText(text);
        return this;
    }
}
