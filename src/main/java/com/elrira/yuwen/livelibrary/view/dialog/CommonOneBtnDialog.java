/*
 * One-button message dialog built on BaseDialog2, supplying its layout id and view setup through
 * the getLayoutId and initViews overrides. Instances come only from Builder, which copies the
 * title, content, button text and click listener into the dialog's fields. initViews then reads
 * those fields to fill the views. It also wires the button to dismiss, call the listener and
 * report the click to the analytics SDK.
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

public class CommonOneBtnDialog extends BaseDialog2 {
    /**
     * Private, so Builder is the only way to create the dialog.
     */
    private CommonOneBtnDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_common_1btn;
    }

    @Override
    protected void initViews() {
        // The view fields below are looked up here, so they stay null until initViews has run.
        titleText=findViewById(R.id.tv_title);

        confirmButton=findViewById(R.id.bt_right);
        contentText=findViewById(R.id.tv_content);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses before calling the listener, so the listener runs as the dialog is
                // closing; it receives null, not the clicked view.
                dismiss();
                if(rightClickListener!=null){
                    rightClickListener.onClick(null);
                }
                // The analytics report comes after the caller's listener has returned.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // An empty or null title hides the title view instead of leaving blank space.
        if(TextUtils.isEmpty(titleString)){
            titleText.setVisibility(View.GONE);
        }else{
            titleText.setText(titleString);
        }
        contentText.setText(contentString);
        // An empty or null button text keeps the label from the layout.
        if(!TextUtils.isEmpty(buttonString)){
            confirmButton.setText(buttonString);
        }
    }

    TextView titleText;

    TextView confirmButton;

    TextView contentText;

    /**
     * Setters only store values; the values reach the views only when initViews reads them.
     */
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

    public void setButtonText(String buttonString) {
        this.buttonString = buttonString;
    }

    private String buttonString;

    public static class Builder{

        private Context context;

        private View.OnClickListener rightClickListener;

        private String extraText;

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setExtraText(String extraText) {
            this.extraText = extraText;
            return this;
        }

        private String content;

        private String buttonText;

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        private String title;

        public Builder setTitle(String title){
            this.title=title;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener rightClickListener) {
            this.rightClickListener = rightClickListener;
            return this;
        }



        /**
         * Copies every builder value, nulls included, into a new dialog; a null title hides the
         * title and a null button text keeps the layout's label.
         */
        public CommonOneBtnDialog build(){
            CommonOneBtnDialog commonDialog=new CommonOneBtnDialog(this.context);
            commonDialog.setContent(content);
            commonDialog.setButtonText(buttonText);
            commonDialog.setRightBtnClickListener(rightClickListener);
            commonDialog.setTitle(title);
            return commonDialog;
        }
    }
}
