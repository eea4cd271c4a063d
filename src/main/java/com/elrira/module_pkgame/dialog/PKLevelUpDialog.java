/*
 * Level-up result dialog with a rotating background view and two layouts. One shows a new level
 * icon with its title; the other shows a rice reward count with a coin icon. setRiceNum picks the
 * layout from the reward amount, and setLevelName styles the heading text. Outside taps do not
 * close the dialog; the confirm button dismisses it and records the click.
 */
package com.elrira.module_pkgame.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.elrira.module_pkgame.R;

public class PKLevelUpDialog extends BaseDialog {

    private TextView levelName;
    private TextView riceNum;
    private TextView getRiceTv;
    private ImageView levelIcon;
    private ImageView mibiIcon;
    private TextView levelTitle;

    public PKLevelUpDialog(@NonNull Context context) {
        super(context, R.style.Theme_AppCompat);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_pk_level_up;
    }

    @Override
    protected void initView() {
        ImageButton confirm = (ImageButton) findViewByID(R.id.confirm);
        ImageView clView = (ImageView) findViewByID(R.id.cl_view);
        levelName = (TextView) findViewByID(R.id.level_name);
        riceNum = (TextView) findViewByID(R.id.level_rice_num);
        getRiceTv = (TextView) findViewByID(R.id.level_up_rice_num);
        levelIcon = (ImageView) findViewByID(R.id.level_icon);
        mibiIcon = (ImageView) findViewByID(R.id.mibi_icon);
        levelTitle = (TextView) findViewByID(R.id.level_name_title);

         // Makes one full turn about the view's center every 5000 ms at constant speed, repeating
         // without end and starting 10 ms after start.
         RotateAnimation rotateAnimation = new RotateAnimation(0f,360f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
         rotateAnimation.setInterpolator(new LinearInterpolator());
         rotateAnimation.setDuration(5000);
         rotateAnimation.setRepeatCount(Animation.INFINITE);
         rotateAnimation.setFillAfter(true);
         rotateAnimation.setStartOffset(10);
         clView.startAnimation(rotateAnimation);

        // Touches outside the dialog do not dismiss it, leaving confirm as the on-screen way out.
        setCanceledOnTouchOutside(false);
        confirm.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setLevelName(String name){
        String text_title = getContext().getString(R.string.pk_level_name_text,name);
        SpannableStringBuilder styled = new SpannableStringBuilder(text_title);
        // Enlarges to 20 dp the text from just after the first space up to, but not including, the
        // last character. For example, a 12-character result with its first space at index 4 gets
        // the span on indices 5 to 10. With no space, indexOf gives -1 and the span starts at
        // index 0.
        styled.setSpan(new AbsoluteSizeSpan(20,true),text_title.indexOf(" ")+1,text_title.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        levelName.setText(styled);
    }

    /**
     * A num below 1 shows the level layout using level and name. Otherwise name and level are
     * unused, and num=50 shows "+50" plus the formatted rice text.
     */
    public void setRiceNum(int num,int level,String name){
        if(num<1){
            String packageName = getContext().getApplicationInfo().packageName;
            int levelResource = getContext().getResources().getIdentifier("pkgame_level_"+level, "mipmap",packageName);
            levelIcon.setImageResource(levelResource);
            levelTitle.setText(name);
            riceNum.setVisibility(View.GONE);
            levelTitle.setVisibility(View.VISIBLE);
            levelIcon.setVisibility(View.VISIBLE);
            getRiceTv.setVisibility(View.GONE);
            mibiIcon.setVisibility(View.GONE);
        }else{
            levelTitle.setVisibility(View.GONE);
            getRiceTv.setText("+"+num);
            riceNum.setText(getContext().getString(R.string.pk_level_rice_num_text,num));
            mibiIcon.setVisibility(View.VISIBLE);
            levelIcon.setVisibility(View.GONE);
            getRiceTv.setVisibility(View.VISIBLE);
            riceNum.setVisibility(View.VISIBLE);
        }
    }
}
