/*
 * A dialog with an action view and a close view. Both only dismiss it, unless a click listener was
 * supplied through the Builder; that listener then replaces the action view's dismiss. The
 * listener setter is private, so the Builder is the only way to supply one.
 */
package app.elrira.code.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class ReadCepingDialog extends AlertDialog {

    private Activity context;

    /**
     * Read once in onCreate, so it has to be set before the dialog is first shown, which build
     * does.
     */
    private View.OnClickListener onClickListener;
    public ReadCepingDialog(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();  
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  
        dialogWindow.setContentView(R.layout.readceping_dialog_layout);
        dialogWindow.setAttributes(lp);
        TextView button_tv = findViewById(R.id.button_tv);
        ImageView dialog_close = findViewById(R.id.dialog_close);
        // A supplied listener replaces the default dismiss entirely, so it must call dismiss
        // itself if the dialog should close.
        if(onClickListener!=null) button_tv.setOnClickListener(onClickListener);
        else button_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The close view always dismisses, whatever listener was supplied.
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private  void setOnClickListener(View.OnClickListener onClickListener){this.onClickListener=onClickListener;}


    public static class Builder {

        private Activity context;
        private View.OnClickListener onClickListener;

        public Builder(Activity context) {
            this.context = context;
        }

        public ReadCepingDialog.Builder withOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        /**
         * Every build call creates a new dialog and passes on the stored listener, which may be
         * null.
         */
        public ReadCepingDialog build() {
            ReadCepingDialog hintDialog = new ReadCepingDialog(context);
            hintDialog.setOnClickListener(onClickListener);
            return hintDialog;
        }
    }


}
