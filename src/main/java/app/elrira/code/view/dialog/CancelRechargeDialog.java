/*
 * Shows a confirm prompt that can only be closed through its buttons, because touching outside the
 * dialog or pressing back does not cancel it. The Builder copies the title, description, text
 * gravity, the left-button flag and the OK listener into a new dialog. onCreate applies them on
 * the first show. The OK button dismisses the dialog before running the listener, while the left
 * button only dismisses. A back press is passed on to the hosting activity.
 */
package app.elrira.code.view.dialog;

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
import com.student.yuwen.yimilan.R;

public class CancelRechargeDialog extends AlertDialog {
    private View.OnClickListener cancelOkClickListener;
    private boolean isHideLeft = false;
    private String title;
    private String desc;
    /**
     * Zero means the description keeps the gravity set by the layout.
     */
    private int gravity = 0;
    /**
     * Cast to Activity in onBackPressed, so the dialog must be built with an Activity context.
     */
    private Context context;

    private CancelRechargeDialog(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setContentView(R.layout.dialog_cancel_recharge);
        window.setAttributes(lp);
        TextView ok = findViewById(R.id.ok);
        TextView contentTv = findViewById(R.id.content_tv);
        TextView descTv = findViewById(R.id.desc_tv);
        if (!TextUtils.isEmpty(title)) {
            contentTv.setText(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            descTv.setText(desc);
        }
        if (gravity != 0) {
            descTv.setGravity(gravity);
        }
        // With both flags off, the only ways to close the dialog are the two buttons or a dismiss
        // call from code.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog is dismissed first, so the listener runs after the dialog has been
                // closed.
                dismiss();
                if (cancelOkClickListener != null) {
                    cancelOkClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        View leftView = findViewById(R.id.cancel);
        // When the flag is set the cancel view is hidden; otherwise it keeps the visibility given
        // by the layout.
        if (isHideLeft) {
            leftView.setVisibility(isHideLeft?View.GONE:View.VISIBLE);
        }
        // The cancel button only dismisses and reports nothing to a listener.
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setCancelOkClickListener(View.OnClickListener cancelOkClickListener) {
        this.cancelOkClickListener = cancelOkClickListener;
    }

    /**
     * Passing true hides the left cancel button.
     */
    public void setLeftButton(boolean hideLeft) {
        this.isHideLeft = hideLeft;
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
        // Because the dialog is not cancelable, the base call does not close it; the back key is
        // then passed to the hosting activity.
        super.onBackPressed();
        ((Activity)context).onBackPressed();
    }
    public static class Builder {
        private Context context;
        private View.OnClickListener cancelOkListener;
        private boolean hideLeft = false;
        private String title;
        private String desc;
        /**
         * Left at 0 unless withGravity is called, which keeps the layout's gravity.
         */
        private int gravity;

        public Builder(Context context) {
            this.context = context;
        }
        public Builder withCancelOkListener(View.OnClickListener cancelOkListener) {
            this.cancelOkListener = cancelOkListener;
            return this;
        }
        public Builder withHideLeft(boolean hideLeft) {
            this.hideLeft = hideLeft;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }
        public Builder withDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder withGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * The listener may be null, in which case OK only dismisses the dialog.
         */
        public CancelRechargeDialog build() {
            CancelRechargeDialog dialog = new CancelRechargeDialog(context);
            dialog.setCancelOkClickListener(cancelOkListener);
            dialog.setLeftButton(hideLeft);
            dialog.setTitle(title);
            dialog.setDesc(desc);
            dialog.setGravity(gravity);
            return dialog;
        }

    }
}
