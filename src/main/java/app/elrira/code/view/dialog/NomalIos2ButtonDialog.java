/*
 * Two-button confirm dialog whose texts and click handlers are collected by the nested Builder and
 * copied onto a new instance in build. The dialog applies them to the nomalios_dialog layout only
 * when onCreate runs on first show. The constructor is private, so Builder.build is the only way
 * to get one. Each button uses the caller's listener if one was given, and otherwise a listener
 * that just dismisses. A caller listener must therefore dismiss the dialog itself if it should
 * close. Empty or null texts leave the layout's own texts in place.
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

public class NomalIos2ButtonDialog extends AlertDialog {
    /**
     * These values are only read in onCreate, so changing them after the dialog has been created
     * has no visible effect.
     */
    private String doneText;
    private String cancelText;
    private String content;
    private String title;
    private Context mContext;
    private View.OnClickListener onebtnListener;
    private View.OnClickListener leftbtnListener;

    private NomalIos2ButtonDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The params are read before setContentView and written back without change, so the window
        // keeps its existing attributes.
        WindowManager.LayoutParams params = window.getAttributes();
        window.setContentView(R.layout.nomalios_dialog);
        window.setAttributes(params);

        TextView tv_cancel = (TextView) findViewById(R.id.cancel_button);
        TextView tv_done = (TextView) findViewById(R.id.done_button);
        TextView tv_title = (TextView) findViewById(R.id.title_tv);
        TextView tv_content = (TextView) findViewById(R.id.content_tv);
        // A caller listener replaces the default entirely, so with one set the done button no
        // longer dismisses on its own; the cancel button below follows the same rule.
        if(onebtnListener!=null){
            tv_done.setOnClickListener(onebtnListener);
        }else {
            tv_done.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        if(leftbtnListener!=null){
            tv_cancel.setOnClickListener(leftbtnListener);
        }else {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        // TextUtils.isEmpty treats null and an empty string alike, so an unset title, content or
        // button text keeps whatever the layout defines.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
        if (!TextUtils.isEmpty(doneText)) {
            tv_done.setText(doneText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            tv_cancel.setText(cancelText);
        }
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setDoneText(String doneText) {
        this.doneText = doneText;
    }

    /**
     * This overloads rather than replaces the window-title setter: a String argument lands here
     * and is only stored for onCreate, while a CharSequence argument still goes to AlertDialog.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOnebtnListener(View.OnClickListener onebtnListener) {
        this.onebtnListener = onebtnListener;
    }
    public void setLeftbtnListener(View.OnClickListener leftbtnListener) {
        this.leftbtnListener = leftbtnListener;
    }
    /**
     * Options can be set in any order; a repeated call to the same setter overwrites the earlier
     * value, and unset options stay null so the dialog falls back to its defaults.
     */
    public static class Builder{
        private Context context;

        private View.OnClickListener oneButtonListener;
        private View.OnClickListener leftButtonListener;

        private String title;
        private String content;
        private String doneText;
        private String cancelText;
        public Builder(Context context) {
            this.context = context;
        }

        public NomalIos2ButtonDialog.Builder setOneButtonListener(View.OnClickListener onClickListener) {
            this.oneButtonListener = onClickListener;
            return this;
        }
         public NomalIos2ButtonDialog.Builder setLeftButtonListener(View.OnClickListener onClickListener) {
            this.leftButtonListener = onClickListener;
            return this;
        }
        public NomalIos2ButtonDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        public NomalIos2ButtonDialog.Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public NomalIos2ButtonDialog.Builder setDoneText(String doneText) {
            this.doneText = doneText;
            return this;
        }
        public NomalIos2ButtonDialog.Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }
        /**
         * Each call creates a fresh dialog, so one builder can produce several dialogs with the
         * same settings; the dialog is not shown here.
         */
        public NomalIos2ButtonDialog build() {
            NomalIos2ButtonDialog dialog = new NomalIos2ButtonDialog(context);
            dialog.setOnebtnListener(oneButtonListener);
            dialog.setLeftbtnListener(leftButtonListener);
            dialog.setTitle(title);
            dialog.setContent(content);
            dialog.setDoneText(doneText);
            dialog.setCancelText(cancelText);
            return dialog;
        }
    }
}
