/*
 * Prompts the user to bind a WeChat account and cannot be closed by touching outside or by the
 * back key. Builder is the only way to create it and passes the bind callback in before onCreate
 * runs. The bind button closes the dialog and, when a callback is set, logs a tracking event and
 * forwards the click; the close icon logs a different tracking event and closes.
 */
package app.elrira.code.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.elrira.code.SensorsEventTracker;

import com.student.yuwen.yimilan.R;

public class BindWeChatDialog extends AlertDialog {

    private Context context;

    private View.OnClickListener bindClickListener;

    private BindWeChatDialog(Context context) {
        super(context);
        this.context = context;
    }

    public static class Builder {
        private Context context;
        private View.OnClickListener clickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public BindWeChatDialog.Builder setClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public BindWeChatDialog build() {
            BindWeChatDialog dialog = new BindWeChatDialog(this.context);
            dialog.setBindClickListener(this.clickListener);
            return dialog;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setContentView(R.layout.dialog_bind_weichat);
        dialogWindow.setAttributes(lp);

        TextView bindBtn = (TextView) findViewById(R.id.bind_button);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes even when no callback is set; the tracking event fires only
                // together with the callback.
                dismiss();
                if(bindClickListener != null) {
                    SensorsEventTracker.trackSupervisionRechargePromptClick(false, true, 'a');
                    bindClickListener.onClick(v);
                }
            }
        });
        findViewById(com.elrira.video.R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsEventTracker.trackSupervisionRechargePromptClick(true, false, 'a');
                dismiss();
            }
        });
    }

    public void setBindClickListener(View.OnClickListener bindClickListener) {
        this.bindClickListener = bindClickListener;
    }


    /**
     * Because the dialog is not cancelable, super does not close it; the back press is then passed
     * to the host, which requires the context to be an Activity or the cast throws.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ((Activity)context).onBackPressed();
    }
}
