/*
 * Two-button message dialog on BaseDialog2, with separate left and right buttons, texts and
 * listeners. Builder is the only way to create it: build copies the title, content, both button
 * texts and both listeners into the dialog. initViews later reads those fields to fill the views.
 * Each button dismisses the dialog first, then calls its own listener, then reports the click to
 * the analytics SDK.
 */
package com.elrira.yuwen.livelibrary.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.teacher.code.base.BaseDialog2;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.yuwen.livelibrary.R;

public class CommonTwoBtnDialog extends BaseDialog2 {
    /**
     * Private, leaving Builder as the only way to create an instance.
     */
    private CommonTwoBtnDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_common_2btn;
    }

    @Override
    protected void initViews() {
        // Views are looked up here, so the TextView fields stay null until initViews has run.
        titleText=findViewById(R.id.tv_title);
        rightButton=findViewById(R.id.bt_right);
        leftButton=findViewById(R.id.bt_left);
        contentText=findViewById(R.id.tv_content);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismiss comes first, so the left listener runs as the dialog closes; it is
                // passed null rather than the button view.
                dismiss();
                if(leftClickListener!=null){
                    leftClickListener.onClick(null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Same sequence for the right button with its own listener; a null listener is simply
        // skipped.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if(rightClickListener!=null){
                    rightClickListener.onClick(null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // An empty or null title hides the title view.
        if(TextUtils.isEmpty(titleString)){
            titleText.setVisibility(View.GONE);
        }else{
            titleText.setText(titleString);
        }
        // Content is set whatever was passed, so a null content leaves the text empty.
        contentText.setText(contentString);
        // Each button keeps its layout label unless it was given non-empty text; the two are
        // checked independently, so one can be customised alone.
        if(!TextUtils.isEmpty(rightButtonString)){
            rightButton.setText(rightButtonString);
        }
        if(!TextUtils.isEmpty(leftButtonString)){
            leftButton.setText(leftButtonString);
        }
    }

    TextView titleText;

    TextView rightButton;

    TextView leftButton;

    TextView contentText;

    /**
     * These setters only store values for initViews to read; none of them touches a view.
     */
    public void setLeftBtnClickListener(View.OnClickListener leftBtnClickListener) {
        this.leftClickListener = leftBtnClickListener;
    }

    private View.OnClickListener leftClickListener;

    public void setRightBtnClickListener(View.OnClickListener rightBtnClickListener) {
        this.rightClickListener = rightBtnClickListener;
    }

    private View.OnClickListener rightClickListener;

    public void setTitle(String titleString) {
        this.titleString = titleString;
    }

    private String titleString;

    public void setContent(String contentString) {
        this.contentString = contentString;
    }

    private String contentString;

    public void setRightButtonText(String rightbuttonString) {
        this.rightButtonString = rightbuttonString;
    }

    private String rightButtonString;

    public void setLeftButtonText(String leftbuttonString) {
        this.leftButtonString = leftbuttonString;
    }

    private String leftButtonString;

    /**
     * Holds every dialog value until build; each setter returns the builder so calls chain, and
     * any value not set stays null.
     */
    public static class Builder{

        private Context context;
        public Builder(Context context) {
            this.context =context;
        }

        private View.OnClickListener leftClickListener;

        private View.OnClickListener rightClickListener;

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }
        private String content;

        private String rightButtonText;

        public Builder setRightButtonText(String buttonText) {
            this.rightButtonText = buttonText;
            return this;
        }
        private String title;
        public Builder setTitle(String title){
            this.title=title;
            return this;
        }

        private String leftButtonText;

        public Builder setLeftButtonText(String buttonText) {
            this.leftButtonText = buttonText;
            return this;
        }

        public Builder setLeftClickListener(View.OnClickListener leftClickListener) {
            this.leftClickListener = leftClickListener;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener rightClickListener) {
            this.rightClickListener = rightClickListener;
            return this;
        }
        /**
         * Creates a new dialog on each call, so one builder can produce several dialogs that share
         * the same listener objects.
         */
        public CommonTwoBtnDialog build(){
            CommonTwoBtnDialog commonDialog=new CommonTwoBtnDialog(context);
            commonDialog.setContent(content);
            commonDialog.setRightButtonText(rightButtonText);
            commonDialog.setLeftButtonText(leftButtonText);
            commonDialog.setLeftBtnClickListener(leftClickListener);
            commonDialog.setRightBtnClickListener(rightClickListener);
            commonDialog.setTitle(title);
            return commonDialog;
        }
    }
}
