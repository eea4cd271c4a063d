/*
 * Reward dialog with a spinning background view and a rice amount, shown both as a "+ n" label and
 * inside a hint template. initView starts the rotation, fills a default amount through
 * setRiceNum(-1) and wires confirm to dismiss. A caller that never calls setRiceNum therefore
 * still sees a value.
 */
package com.elrira.module_pkgame.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.elrira.module_pkgame.R;

public class PKPassOverDialog extends BaseDialog {

    private TextView riceNum;

    private TextView riceNumHint;

    private ImageButton confirm;

    public PKPassOverDialog(@NonNull Context context) {
        super(context, R.style.Theme_AppCompat);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_pk_pass_over;
    }

    @Override
    protected void initView() {
        ImageView clView = (ImageView) findViewByID(R.id.cl_view);
        riceNum = (TextView) findViewByID(R.id.pass_over_add_rice_num);
        riceNumHint = (TextView) findViewByID(R.id.pass_over_rice_hint);
        confirm = (ImageButton) findViewByID(R.id.confirm);
        // The rotation makes one full turn about the center every 5000 ms, linear and endless,
        // beginning 10 ms after start.
        RotateAnimation rotateAnimation = new RotateAnimation(0f,360f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);
        clView.startAnimation(rotateAnimation);
        // -1 is the sentinel for the default amount of 200.
        setRiceNum(-1);
        confirm.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }

    /**
     * num=-1 renders "+ 200". Any other value is used as given, so num=150 renders "+ 150" and
     * passes "150" as a string argument to the hint template.
     */
    public void setRiceNum(int num){
        if(num==-1){
            riceNum.setText("+ 200");
            riceNumHint.setText(getContext().getString(R.string.pass_over_rice_hint,"200"));
        }else{
            riceNum.setText("+ " + num);
            riceNumHint.setText(getContext().getString(R.string.pass_over_rice_hint,""+num));
        }
    }
}
