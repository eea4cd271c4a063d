/*
 * Asks for confirmation at the bottom of the screen before an exercise is submitted. The submit
 * button closes the dialog and then calls the listener; the cancel button only closes it. Callers
 * can override the title, the subtitle and both button labels through public fields, and can hide
 * the subtitle. initViews reads these fields when it builds the views, so they must be set before
 * then; only the title can still change later, through setTitle.
 */
package com.elrira.yuwen.double_teacher_live.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.util.ScreenUtils;

import app.teacher.code.base.BaseDialog2;

public class ExerciseSubmitDialog extends BaseDialog2 {
    View.OnClickListener submitListener;
    public String subtitle;
    public String title;
    public String cancelText;
    public String submitText;
    /**
     * Kept as a field, unlike the other views, so that setTitle can update the text after the
     * views exist.
     */
    TextView titleView;
    public boolean subtitleVisible = true;

    public ExerciseSubmitDialog(@NonNull Context context, View.OnClickListener submitListener) {
        super(context);
        this.submitListener = submitListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_exercise_submit_bottom;
    }

    @Override
    protected void initViews() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth(getContext());
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;

        window.setAttributes(params);
        titleView = findViewById(R.id.tv_title);
        TextView subTitleView = findViewById(R.id.tv_subtitle);
        TextView submitView = findViewById(R.id.tv_submit);
        TextView cancelView = findViewById(R.id.tv_cancel);
        // A null or empty string keeps the text from the layout, so each override is optional.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            subTitleView.setText(subtitle);
        }
        if (!TextUtils.isEmpty(submitText)) {
            submitView.setText(submitText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }

        // GONE also removes the subtitle's space from the layout.
        subTitleView.setVisibility(subtitleVisible ? View.VISIBLE : View.GONE);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (submitListener != null) {
                    submitListener.onClick(v);
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Before initViews has run, titleView is null and the value is only stored until initViews
     * applies it; after that it is written to the view at once.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
