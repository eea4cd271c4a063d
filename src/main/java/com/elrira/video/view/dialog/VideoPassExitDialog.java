/*
 * Shows a full-width, bottom-styled exit confirmation from R.layout.dialog_pass_exit. Confirm only
 * notifies the ExitListener and leaves the dialog open, so the listener decides whether to dismiss
 * or leave. Cancel and the extra R.id.view both just dismiss.
 */
package com.elrira.video.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.elrira.video.R;

public class VideoPassExitDialog extends BaseDialog {
    private TextView tv_exit_confirm;
    private TextView tv_exit_cancel;
    private View view;
    public VideoPassExitDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_pass_exit;
    }
    private ExitListener onBtnClick;

    public VideoPassExitDialog setOnBtnClick(ExitListener onBtnClick){
        this.onBtnClick =onBtnClick;
        return this;
    }

    @Override
    public void show() {
        super.show();
        setWidth(1f);
    }

    @Override
    protected void initView() {
        tv_exit_confirm = findViewByID(R.id.tv_exit_confirm);
        tv_exit_cancel = findViewByID(R.id.tv_exit_cancel);
        view = findViewByID(R.id.view);
        tv_exit_confirm.setOnClickListener(v->{
            // With no listener set, confirm does nothing except record the click.
            if (onBtnClick!=null)
                onBtnClick.onConfirm();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_exit_cancel.setOnClickListener(v->{
            VideoPassExitDialog.this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // R.id.view dismisses just as cancel does, giving a second way to close without
        // confirming.
        view.setOnClickListener(v->{
            VideoPassExitDialog.this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Callback for the confirm button, called while the dialog is still showing.
     */
    public interface ExitListener{
        void onConfirm();
    }
}
