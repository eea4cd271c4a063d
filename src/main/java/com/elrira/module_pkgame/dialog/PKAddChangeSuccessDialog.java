/*
 * Confirmation dialog showing how much the PK attempt count rose. setNum fills the hint text after
 * initView has bound it, and the single button dismisses and records the click.
 */
package com.elrira.module_pkgame.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.elrira.module_pkgame.R;

public class PKAddChangeSuccessDialog extends BaseDialog {

    private ImageView buttonRequest;
    private TextView numTv;

    public PKAddChangeSuccessDialog(@NonNull Context context) {
        super(context, R.style.Theme_AppCompat);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_pk_add_change_success;
    }

    @Override
    protected void initView() {
        numTv = (TextView) findViewByID(R.id.hint);
        buttonRequest = (ImageView) findViewByID(R.id.button_request);
        buttonRequest.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Formats num into the pk_num_up_x_text template; for example, 3 fills the template's
     * placeholder with 3.
     */
    public void setNum(int num){
        numTv.setText(getContext().getString(R.string.pk_num_up_x_text,num));
    }
}
