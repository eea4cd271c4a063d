/*
 * Shows a dialog that the user cannot cancel, built from
 * R.layout.video_dialog_cancel_failed_unlocked, with a title, a description and two buttons. Each
 * button dismisses the dialog and then calls the same caller listener. Builder gathers the
 * settings and build() copies them onto a new instance, and onCreate reads them once to fill the
 * views. A back press is forwarded to the host activity.
 */
package com.elrira.video.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.elrira.video.R;

/**
 * Fields are applied only in onCreate, which runs when the dialog is first created, so later
 * setter calls do not refresh the views.
 */
public class CancelUnlockedFailedDialog extends AlertDialog {
    private String title;
    private String desc;
    private boolean isHideLeft = false;
    private View.OnClickListener cancelOkClickListener;
    /**
     * Zero keeps the description gravity defined in the layout.
     */
    private int gravity = 0;
    private Context context;

    /**
     * Only Builder creates instances; the context must be an Activity because onBackPressed casts
     * it.
     */
    private CancelUnlockedFailedDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setContentView(R.layout.video_dialog_cancel_failed_unlocked);
        dialogWindow.setAttributes(lp);
        TextView btn = findViewById(R.id.ok);
        TextView text = findViewById(R.id.content_tv);
        TextView desc_tv = findViewById(R.id.desc_tv);
        // Null or empty strings leave the layout text unchanged.
        if (!TextUtils.isEmpty(title)) {
            text.setText(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            desc_tv.setText(desc);
        }
        if (gravity != 0) {
            desc_tv.setGravity(gravity);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Dismisses first, then passes the clicked view to the listener; since cancel calls the
        // same listener, v.getId() is what tells R.id.ok from R.id.cancel.
        btn.setOnClickListener(v -> {
            this.dismiss();
            if (cancelOkClickListener != null) {
                cancelOkClickListener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        View cancel = findViewById(R.id.cancel);
        // isHideLeft true makes the cancel view GONE, leaving OK as the only way to reach the
        // listener.
        if (isHideLeft) {
            cancel.setVisibility(isHideLeft ? View.GONE : View.VISIBLE);
        }
        cancel.setOnClickListener(v -> {
            this.dismiss();
            if (cancelOkClickListener != null) {
                cancelOkClickListener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    public void setCancelOkClickListener(View.OnClickListener cancelOkClickListener) {
        this.cancelOkClickListener = cancelOkClickListener;
    }

    public void setLeftButton(boolean isHideLeft) {
        this.isHideLeft = isHideLeft;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void onBackPressed() {
        // The dialog is not cancelable, so the base handler does not close it; the Activity's own
        // back handling then runs with the dialog still showing.
        super.onBackPressed();
        ((Activity)context).onBackPressed();
    }

    /**
     * Chained setters with defaults of null, false and zero; build() can be called repeatedly,
     * each time giving a new dialog.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String desc;
        private boolean isHideLeft = false;
        private View.OnClickListener cancelOkClickListener;
        private int gravity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelOkClickListener(View.OnClickListener cancelOkClickListener) {
            this.cancelOkClickListener = cancelOkClickListener;
            return this;
        }

        public Builder setLeftButton(boolean isHideLeft) {
            this.isHideLeft = isHideLeft;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public CancelUnlockedFailedDialog build() {
            CancelUnlockedFailedDialog dialog = new CancelUnlockedFailedDialog(context);
            dialog.setCancelOkClickListener(cancelOkClickListener);
            dialog.setLeftButton(isHideLeft);
            dialog.setTitle(title);
            dialog.setDesc(desc);
            dialog.setGravity(gravity);
            return dialog;
        }
    }
}
