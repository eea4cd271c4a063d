/*
 * Custom Toast that shows a right-or-wrong answer banner. The constructor inflates the layout and
 * pins it to the top at full width, 70 px down. showAnswer then swaps the icon, background and
 * text before showing it.
 */
package com.elrira.module_themethrough.customview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrira.module_themethrough.R;

/**
 * 答题toast
 */

public class AnswerToast extends Toast {
    private ImageView iconView;
    private TextView contentView;

    private ConstraintLayout container;

    public AnswerToast(Context context) {
        super(context);

        initView(context);
    }

    private void initView(Context context) {
        // The inflated root is cast to ConstraintLayout below, so the theme_answer_toast layout
        // must have a ConstraintLayout root or a ClassCastException follows.
        View toastView =  View.inflate(context,R.layout.theme_answer_toast,null);;
        container = (ConstraintLayout) toastView;
        iconView = (ImageView) toastView.findViewById(R.id.icon);
        contentView = (TextView) toastView.findViewById(R.id.content);
        super.setView(toastView);
        super.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL,0,70);
    }


    public void showAnswer(int rightAnswer) {
        // Only exactly 1 counts as correct. Any other value, such as 0, 2 or -1, shows the
        // wrong-answer styling.
        if(rightAnswer==1) {
            iconView.setImageResource(R.mipmap.theme_pass_toast_right);
            container.setBackgroundResource(R.drawable.shape_bg_eb4a0a_corner20);
            contentView.setText(R.string.answer_right_text);
        }else {
            iconView.setImageResource(R.mipmap.theme_pass_toast_wrong);
            container.setBackgroundResource(R.drawable.shape_bg_00a82b_corner20);
            contentView.setText(R.string.answer_wrong_text);
        }
        super.show();
    }

}
