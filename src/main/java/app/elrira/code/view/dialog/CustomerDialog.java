/*
 * Shows a customer alert dialog with a text, a main button, an optional second button and a close
 * icon. Instances come only from Builder, which passes its values through the dialog's setters.
 * onCreate reads those values once. The second button is revealed only when it has text. The main
 * button falls back to a dismiss handler, and the close icon always dismisses.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class CustomerDialog extends AlertDialog {

    private Context Context;
    private View.OnClickListener onebtnListener;
    private String onebtnName;
    private String content;
    private String button2Text;


    /**
     * Private, so instances are created only through Builder.
     */
    private CustomerDialog(Context activity) {
        super(activity);
        Context = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setContentView(R.layout.dialog_customer);
        window.setAttributes(params);
        TextView contentTv = findViewById(R.id.content_tv);
        // The button ids come from a different resource class than the layout, so they must still
        // resolve to views inside this layout.
        Button onebtn = findViewById(com.elrira.video.R.id.onebtn);
        TextView button2 = findViewById(com.elrira.video.R.id.button2);

        if(!TextUtils.isEmpty(content)){
            contentTv.setText(content);
        }

        // The second button becomes visible only with non-empty text. Its listener is attached
        // separately below, so a listener without text stays bound to a button the layout may keep
        // hidden.
        if(!TextUtils.isEmpty(button2Text)){
            button2.setText(button2Text);
            button2.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(onebtnName)){
            onebtn.setText(onebtnName);
        }

        // A supplied main-button listener replaces the default dismiss, so it must close the
        // dialog itself if that is wanted.
        if(onebtnListener!=null){
            onebtn.setOnClickListener(onebtnListener);
        }else{
            onebtn.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // No fallback for the second button: without button2Listener, this code gives it no click
        // handler.
        if(button2Listener!=null){
            button2.setOnClickListener(button2Listener);
        }

        // The close icon is always bound to dismiss, whatever listeners were supplied, so the
        // dialog can be closed even when the main listener never dismisses.
        findViewById(com.elrira.video.R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }

    /**
     * Sets only the text; its presence is what reveals the second button in onCreate.
     */
    public void setButton2(String text) {
        this.button2Text = text;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Read only in onCreate, so it must be set before the dialog is first shown.
     */
    private View.OnClickListener button2Listener;

    public String getOnebtnName() {
        return onebtnName;
    }

    public void setOnebtnName(String onebtnName) {
        this.onebtnName = onebtnName;
    }

    public void setOnebtnListener(View.OnClickListener onebtnListener) {
        this.onebtnListener = onebtnListener;
    }


    public void setButton2Listener(View.OnClickListener button2Listener) {
        this.button2Listener = button2Listener;
    }



    /**
     * Stores content, button texts and listeners until build. Values left unset stay null and
     * select the defaults in onCreate.
     */
    public static class Builder {

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        private View.OnClickListener onebtnListener;
        private View.OnClickListener button2Listener;

        private String button2Text;
        private String content;
        private String onebtnName;


        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setButton2Text(String text) {
            this.button2Text = text;
            return this;
        }


        public Builder setOnebtnName(String onebtnName) {
            this.onebtnName = onebtnName;
            return this;
        }

        public Builder setOnebtnListener(View.OnClickListener onebtnListener) {
            this.onebtnListener = onebtnListener;
            return this;
        }

        public Builder setButton2Listener(View.OnClickListener button2Listener) {
            this.button2Listener = button2Listener;
            return this;
        }

        /**
         * Creates a new dialog on each call and forwards all five stored values. The second
         * button's text goes through setButton2.
         */
        public CustomerDialog build() {
            CustomerDialog dialog = new CustomerDialog(context);
            dialog.setContent(content);
            dialog.setButton2(button2Text);
            dialog.setOnebtnName(onebtnName);
            dialog.setOnebtnListener(onebtnListener);
            dialog.setButton2Listener(button2Listener);
            return dialog;
        }

    }


}
