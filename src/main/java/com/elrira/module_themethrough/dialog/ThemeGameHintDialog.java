/*
 * Dialog that shows a hint text and closes only from its iKnow button, since false is passed to
 * the base outside-touch setter. setHint writes straight into the bound content view.
 */
package com.elrira.module_themethrough.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import app.elrira.code.activity.base.BaseDialogWithDB;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.elrira.module_themethrough.R;
import com.elrira.module_themethrough.binding.DialogThemeGameHintBinding;

public class ThemeGameHintDialog extends BaseDialogWithDB<DialogThemeGameHintBinding> {


    public ThemeGameHintDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getContentViewID() {
        return R.layout.dialog_theme_game_hint;
    }

    @Override
    public void initViewData() {
        setBaseCanceledOnTouchOutside(false);
        viewBinding.iKnow.setOnClickListener(v -> {
            this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setHint(String hint) {
        viewBinding.content.setText(hint);
    }

    @Override
    public void show() {
        super.show();
        setWidth(1.0f);
        setHeight(1.0f);
    }


}
