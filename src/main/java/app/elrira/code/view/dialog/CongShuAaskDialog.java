/*
 * Shows an alert dialog with a text, an optional image loaded from a URL and one button. Instances
 * come only from Builder, which copies its values into the dialog's setters. onCreate reads those
 * values: non-empty strings override the layout's text, and a non-empty URL is loaded into the
 * image. Without a supplied listener, the button only dismisses. Values must be set before the
 * dialog is first shown, since onCreate reads them once.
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
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.utils.ImageLoadUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class CongShuAaskDialog extends AlertDialog {

    private Context Context;
    private View.OnClickListener onebtnListener;
    private String onebtnName;
    private String content;
    private String picUrl;


    /**
     * Private, so instances are created only through Builder.
     */
    private CongShuAaskDialog(Context activity) {
        super(activity);
        Context = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setContentView(R.layout.dialog_congshuask);
        window.setAttributes(params);
        // The button id comes from a different resource class than the layout, so it must still
        // resolve to a view inside this layout.
        Button onebtn = findViewById(com.elrira.video.R.id.onebtn);
        TextView contentTv = findViewById(R.id.content_tv);
        ImageView imageView = findViewById(R.id.congshu_ask_image);
        // Empty or null content leaves the layout's default text in place.
        if(!TextUtils.isEmpty(content)){
            contentTv.setText(content);
        }
        if(!TextUtils.isEmpty(onebtnName)){
            onebtn.setText(onebtnName);
        }


        // An empty or null URL skips loading, so the layout's own image stays.
        if (!TextUtils.isEmpty(picUrl)) {
            try {
                ImageLoadUtils.loadImage(getContext(), picUrl, imageView);
            } catch (Exception e) {
                // The fallback drawable is used only if loadImage throws synchronously. Failures
                // reported later by the loader do not reach this catch.
                imageView.setImageResource(R.drawable.congshu_ask_imag);
            }
        }


        // A supplied listener replaces the default dismiss, so it must close the dialog itself if
        // needed.
        if(onebtnListener!=null){
            onebtn.setOnClickListener(onebtnListener);
        }else {
            onebtn.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }





    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * Read only in onCreate, so changing it after the first show does not reload the image.
     */
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOnebtnName() {
        return onebtnName;
    }

    public void setOnebtnName(String onebtnName) {
        this.onebtnName = onebtnName;
    }

    public void setOnebtnListener(View.OnClickListener onebtnListener) {
        this.onebtnListener = onebtnListener;
    }



    /**
     * Collects content, image URL, button text and button listener. Any unset value stays null,
     * which selects the layout defaults and the dismiss-only button in onCreate.
     */
    public static class Builder {

        private Context context;
        private View.OnClickListener onebtnListener;
        private String onebtnName;
        private String picUrl;
        private String content;

        public Builder(Context context) {
            this.context = context;
        }



        public Builder setContent(String content) {
            this.content = content;
            return this;
        }



        public Builder setPicUrl(String picUrl) {
            this.picUrl = picUrl;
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






        /**
         * Builds a new dialog on each call and passes every collected value through the dialog's
         * setters.
         */
        public CongShuAaskDialog build() {
            CongShuAaskDialog dialog = new CongShuAaskDialog(context);
                    dialog.setContent(content);
                    dialog.setOnebtnName(onebtnName);
                    dialog.setPicUrl(picUrl);
                    dialog.setOnebtnListener(onebtnListener);

            return dialog;
        }

    }


}
