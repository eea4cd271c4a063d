/*
 * Shows a simple alert from R.layout.dialog_unlock_video with a header image, a message and one
 * acknowledge button that dismisses it. setHeadBg and setAlertContent write directly to the views
 * and return the dialog for chaining.
 */
package com.elrira.video.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.elrira.video.R;

public class VideoPassCommonDialog extends BaseDialog {
    private TextView tv_know_btn;
    private ImageView iv_head;
    private TextView tv_alert_content;

    public VideoPassCommonDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_unlock_video;
    }

    @Override
    public void show() {
        super.show();
        setWidth(0.8f);
    }

    @Override
    protected void initView() {
        tv_know_btn = findViewByID(R.id.tv_know_btn);
        iv_head = findViewByID(R.id.iv_head);
        tv_alert_content = findViewByID(R.id.tv_alert_content);
        tv_know_btn.setOnClickListener(v-> {
            VideoPassCommonDialog.this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Sets the background on the view bound in initView without storing the value, so the view
     * must already exist when this is called.
     */
    public VideoPassCommonDialog setHeadBg(int resourceId){
        iv_head.setBackgroundResource(resourceId);
        return this;
    }
    public VideoPassCommonDialog setAlertContent(String content){
        tv_alert_content.setText(content);
        return this;
    }
}
