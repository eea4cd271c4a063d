/*
 * Shows a confirmation dialog that the user cannot cancel, with a title, a description, an OK
 * button and an optional cancel button. Builder collects the settings, and build() copies them
 * onto a new instance. onCreate reads those fields once to fill
 * R.layout.video_dialog_cancel_unlocked and wire up the buttons. OK dismisses the dialog and then
 * runs the caller's listener, cancel only dismisses, and a back press is passed on to the host
 * activity.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.video.R;

/**
 * The fields below are read only in onCreate, which Dialog runs once when the dialog is first
 * created, so setter calls after the first show do not change what is displayed.
 */
public class CancelUnlockedDialog extends AlertDialog {
    private String title;
    private String desc;
    private boolean isHideLeft = false;
    private View.OnClickListener cancelOkClickListener;
    /**
     * Zero keeps the description gravity from the layout; any other value is applied to the
     * description view.
     */
    private int gravity = 0;
    private Context context;

    /**
     * Private, so instances come only from Builder.build(); the context is kept for forwarding
     * back presses and must be an Activity.
     */
    private CancelUnlockedDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setContentView(R.layout.video_dialog_cancel_unlocked);
        dialogWindow.setAttributes(lp);
        TextView btn = findViewById(R.id.ok);
        TextView text = findViewById(R.id.content_tv);
        TextView desc_tv = findViewById(R.id.desc_tv);
        // A null or empty title or description leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            text.setText(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            desc_tv.setText(desc);
        }
        if (gravity != 0) {
            desc_tv.setGravity(gravity);
        }
        // Neither an outside touch nor the back key closes the dialog, so only the buttons dismiss
        // it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses before calling the listener, so the listener runs while the dialog is
                // already closing.
                CancelUnlockedDialog.this.dismiss();
                if (cancelOkClickListener != null) {
                    cancelOkClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        View cancel = findViewById(R.id.cancel);
        // With isHideLeft true the cancel view becomes GONE; otherwise the visibility set in the
        // layout is kept.
        if (isHideLeft) {
            cancel.setVisibility(isHideLeft ? View.GONE : View.VISIBLE);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Unlike OK, cancel does not call cancelOkClickListener.
                CancelUnlockedDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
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
        // Because the dialog is not cancelable, the base handler leaves it open; the press is then
        // forwarded to the host Activity, and the cast throws ClassCastException if the dialog was
        // built with a non-Activity context.
        super.onBackPressed();
        ((Activity) context).onBackPressed();
    }

    /**
     * Chained setters whose unset values stay null, false or zero, which the dialog treats as
     * keeping the layout defaults.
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

        /**
         * Each call creates a fresh dialog from the current settings, so one Builder can produce
         * several dialogs.
         */
        public CancelUnlockedDialog build() {
            CancelUnlockedDialog dialog = new CancelUnlockedDialog(context);
            dialog.setCancelOkClickListener(cancelOkClickListener);
            dialog.setLeftButton(isHideLeft);
            dialog.setTitle(title);
            dialog.setDesc(desc);
            dialog.setGravity(gravity);
            return dialog;
        }
    }
}
