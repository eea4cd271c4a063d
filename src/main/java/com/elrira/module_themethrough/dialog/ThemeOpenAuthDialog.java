/*
 * Full-screen dialog with a close icon that only dismisses and an OK button. The OK button
 * dismisses, then calls onBtnClickListener.onConfirm when one is set.
 */
package com.elrira.module_themethrough.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import app.elrira.code.activity.base.BaseDialogWithDB;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.elrira.module_themethrough.R;
import com.elrira.module_themethrough.binding.DialogThemeOpenBinding;

public class ThemeOpenAuthDialog extends BaseDialogWithDB<DialogThemeOpenBinding> {


    public ThemeOpenAuthDialog(@NonNull Context context) {
        super(context, R.style.center_in_center_out);
    }

    @Override
    public int getContentViewID() {
        return R.layout.dialog_theme_open;
    }

    @Override
    public void show() {
        // Width and height are set only after super.show().
        super.show();
        setWidth(1.0f);
        setHeight(1.0f);
    }

    @Override
    public void initViewData() {
        viewBinding.ivOpenAuthClose.setOnClickListener(v->{
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewBinding.tvOk.setOnClickListener(v->{
            // Dismiss runs first, so onConfirm is called with the dialog already closed.
            dismiss();
            if(onBtnClickListener != null){
                onBtnClickListener.onConfirm();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
