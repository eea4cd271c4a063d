/*
 * Non-cancelable exit confirmation with two buttons: go_on only closes the dialog. submit runs the
 * caller's listener if one was given and otherwise also just closes it. The layout is set in
 * onCreate, so the buttons exist only once the dialog is first shown.
 */
package com.elrira.module_themethrough.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.elrira.module_themethrough.R;

public class ThemeAnswerExitDialog extends AlertDialog {

    private android.view.View.OnClickListener onClickListener;

    public ThemeAnswerExitDialog(@NonNull Context context, View.OnClickListener onClickListener) {
        super(context);

        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window attributes are read before setContentView and written back after it, so those
        // settings carry over.
        window.setContentView(R.layout.dialog_theme_answer_exit);

        window.setAttributes(lp);
        setCancelable(false);

        View goon = findViewById(R.id.go_on);
        View submit = findViewById(R.id.submit);
        goon.setOnClickListener(v->{
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        if(onClickListener!=null){
            // The caller's listener replaces the dismiss, so the dialog stays open unless that
            // listener closes it.
            submit.setOnClickListener(onClickListener);
        }else{
            submit.setOnClickListener(v->{
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
