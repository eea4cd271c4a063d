/*
 * Single-button notice dialog with a big title, an optional subtitle, main text, optional sub-text
 * and a button label. These are filled into invite_dialog_layout when onCreate runs. The nested
 * Builder gathers the values and copies them through private setters in build, since the fields
 * have no public setters. The public constructor alone yields a dialog whose texts are all null.
 * The button uses the caller's listener if one was given, and otherwise one that dismisses.
 */
package app.elrira.code.view.dialog;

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

public class NotificationDialog extends AlertDialog {
    /**
     * These are read only in init, so they take effect once, when the dialog is first created.
     */
    private String bigTitle;
    private String subTitle;
    private String mainContent;
    private String subContent;
    private String btnContent;
    private Context context;
    private View.OnClickListener onClickListener;

    public NotificationDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setContentView(R.layout.invite_dialog_layout);
        window.setAttributes(params);

        TextView tv_main_content = (TextView) findViewById(R.id.main_content_tv);
        TextView tv_sub_content = (TextView) findViewById(R.id.sub_content_tv);
        TextView tv_sub_title = (TextView) findViewById(R.id.sub_title_tv);
        TextView tv_big_title = (TextView) findViewById(R.id.big_title_tv);
        TextView tv_btn_content = (TextView) findViewById(R.id.button_tv);

        // Main text, big title and button label are set even when null, which leaves those views
        // empty; only the subtitle and sub-text are checked first.
        tv_main_content.setText(mainContent);
        tv_big_title.setText(bigTitle);
        // An empty or null subtitle removes its view with GONE, so it takes no space instead of
        // leaving a blank line; the sub-text below is handled the same way.
        if (!TextUtils.isEmpty(subTitle)) {
            tv_sub_title.setText(subTitle);
        } else {
            tv_sub_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(subContent)) {
            tv_sub_content.setText(subContent);
        } else {
            tv_sub_content.setVisibility(View.GONE);
        }
        tv_btn_content.setText(btnContent);
        // A caller listener fully replaces the default, so it must call dismiss itself for the
        // dialog to close.
        if (onClickListener != null) {
            tv_btn_content.setOnClickListener(onClickListener);
        } else {
            tv_btn_content.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * These private setters are reachable from the nested Builder because Java lets an enclosing
     * class and its nested classes use each other's private members; outside code cannot set these
     * values after construction.
     */
    private void setBigTitle(String bigTitle) {
        this.bigTitle = bigTitle;
    }

    private void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    private void setMainContent(String mainContent) {
        this.mainContent = mainContent;
    }

    private void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    private void setBtnContent(String btnContent) {
        this.btnContent = btnContent;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Holds each value until build; the setters return the builder for chaining, and a repeated
     * call overwrites the earlier value.
     */
    public static class Builder {
        private String bigTitle;
        private String subTitle;
        private String mainContent;
        private String subContent;
        private String btnContent;
        private Context context;
        private View.OnClickListener onClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public NotificationDialog.Builder setBigTitle(String bigTitle) {
            this.bigTitle = bigTitle;
            return this;
        }

        public NotificationDialog.Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public NotificationDialog.Builder setBtnContent(String btnContent) {
            this.btnContent = btnContent;
            return this;
        }

        public NotificationDialog.Builder setSubContent(String subContent) {
            this.subContent = subContent;
            return this;
        }

        public NotificationDialog.Builder setMainContent(String mainContent) {
            this.mainContent = mainContent;
            return this;
        }

        public NotificationDialog.Builder setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        /**
         * Each call makes a new dialog from the current values, using the builder's context; the
         * caller still has to show it.
         */
        public NotificationDialog build() {
            NotificationDialog dialog = new NotificationDialog(context);
            dialog.setBigTitle(bigTitle);
            dialog.setSubTitle(subTitle);
            dialog.setMainContent(mainContent);
            dialog.setSubContent(subContent);
            dialog.setBtnContent(btnContent);
            dialog.setOnClickListener(onClickListener);
            return dialog;
        }

    }

}
