/*
 * Shows a full-width sheet at the bottom of the screen with save, clear and cancel buttons. Each
 * button closes the dialog and passes the tap on to the listener given at construction. Any
 * listener may be null, in which case its button only closes the dialog.
 */
package com.elrira.yuwen.double_teacher_live.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.util.ScreenUtils;

import app.teacher.code.base.BaseDialog2;

public class ExerciseSaveBottomDialog extends BaseDialog2 {
    View.OnClickListener saveListener;
    View.OnClickListener clearListener;
    View.OnClickListener cancelListener;

    public ExerciseSaveBottomDialog(@NonNull Context context, View.OnClickListener saveListener, View.OnClickListener clearListener, View.OnClickListener cancelListener) {
        super(context);
        this.saveListener = saveListener;
        this.clearListener = clearListener;
        this.cancelListener = cancelListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_exercise_save_bottom;
    }

    @Override
    protected void initViews() {
        // Setting the width to the screen width and the gravity to bottom pins the layout to the
        // lower edge, whatever size its own root declares.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth(getContext());
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        TextView saveView = findViewById(R.id.tv_save);
        TextView clearView = findViewById(R.id.tv_clear);
        TextView cancelView = findViewById(R.id.tv_cancel);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save and clear dismiss first and call back afterwards, so the listener runs
                // while this dialog is already closing.
                dismiss();
                if (saveListener != null) {
                    saveListener.onClick(v);
                }
            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clearListener != null) {
                    clearListener.onClick(v);
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel uses the reverse order: the listener runs while the dialog is still
                // showing, and the dialog is dismissed afterwards.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
