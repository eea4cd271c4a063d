/*
 * Tells the learner how many questions an exercise has, using the count given at construction; its
 * only button closes the dialog.
 */
package com.elrira.yuwen.double_teacher_live.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.elrira.yuwen.double_teacher_live.R;

import app.teacher.code.base.BaseDialog2;

public class ExerciseStartDialog extends BaseDialog2 {
    private int questionCount;

    public ExerciseStartDialog(@NonNull Context context, int questionCount) {
        super(context);
        this.questionCount = questionCount;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_exercise_start;
    }

    @Override
    protected void initViews() {
        TextView titleView = findViewById(R.id.tv_title);
        TextView startButton = findViewById(R.id.bt_start);
        // The text reads "This exercise has N questions", so a count of 5 gives 本练习共5道题; the count
        // is shown exactly as it was passed in.
        titleView.setText("本练习共" + this.questionCount + "道题");
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
