package com.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** A dialog that shows the given layout; its caller finds and wires the views. */
public class CommonDialog extends Dialog {
    public CommonDialog(Context context, int layoutResId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
    }
}
