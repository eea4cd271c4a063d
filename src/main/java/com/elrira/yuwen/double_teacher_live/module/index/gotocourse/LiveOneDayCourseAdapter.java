/*
 * Draws one day's courses as cards. An item whose lessonName is empty is drawn as a placeholder
 * card with blank text, no button and a full-width "no data" background. A lone real card is
 * stretched to the screen width minus 30 dp, while several cards keep a 620:200 ratio. The start
 * time is cut from scheduleStartTime2, and the button text, colour and living icon depend on
 * getViewButtonStatus. showAnim builds a repeating pulse and stores it in the view's tag.
 */
package com.elrira.yuwen.double_teacher_live.module.index.gotocourse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.library.util.DimenUtils;
import com.elrira.library.util.GlideImageLoader;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.binding.LiveItemOneDayCourseBinding;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;
import com.elrira.yuwen.double_teacher_live.util.DensityUtils;
import com.elrira.yuwen.double_teacher_live.util.ScreenUtils;

public class LiveOneDayCourseAdapter extends BaseQuickAdapter<LiveICourseDetailChildEntity, BaseViewHolder> {

    /**
     * Screen width read once in the constructor; used to size full-width cards.
     */
    int screenWidth ;
    public LiveOneDayCourseAdapter(Context context) {
        super(R.layout.live_item_one_day_course);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveICourseDetailChildEntity item) {
        final LiveItemOneDayCourseBinding binding = DataBindingUtil.bind(helper.itemView);

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // The first card is inset 15 dp from the left and the others have no margin.
        if(helper.getLayoutPosition() == 0){
            params.leftMargin = DimenUtils.dpToPx(mContext, 15);
        }else{
            params.leftMargin = DimenUtils.dpToPx(mContext, 0);
        }
        // An empty lessonName marks a placeholder, which returns early before any status handling.
        if (TextUtils.isEmpty(item.lessonName)) {
            binding.tvTitle.setText("");
            binding.tvTime.setText("");
            binding.tvEnd.setVisibility(View.GONE);
            binding.llBt.setVisibility(View.GONE);
            ((ConstraintLayout.LayoutParams) binding.rl.getLayoutParams()).dimensionRatio = null;
            ((ConstraintLayout.LayoutParams) binding.rl.getLayoutParams()).width = screenWidth - DensityUtils.dpToPx(mContext, 30);
            binding.ivBg.setImageResource(R.drawable.course_yellow_bg_nodata);
            return;
        }
        // A single card drops the aspect ratio and takes an explicit width. For example, a 1080 px
        // screen at density 3 gives 1080 - 90 = 990 px.
        if(getData().size() == 1){
            ((ConstraintLayout.LayoutParams) binding.rl.getLayoutParams()).dimensionRatio = null;
            ((ConstraintLayout.LayoutParams) binding.rl.getLayoutParams()).width = screenWidth - DensityUtils.dpToPx(mContext, 30);
            binding.ivBg.setImageResource(R.drawable.course_yellow_bg_w);
        }else{
            binding.ivBg.setImageResource(R.drawable.course_yellow_bg);
            ((ConstraintLayout.LayoutParams) binding.rl.getLayoutParams()).dimensionRatio = "620:200";
            ((ConstraintLayout.LayoutParams) binding.rl.getLayoutParams()).width = 0;
        }
        binding.tvTitle.setText(item.lessonName);
        if (!TextUtils.isEmpty(item.scheduleStartTime2)) {
            // Takes five characters after the first space, so text like "<date> 19:30:00" shows
            // "19:30". With no space, indexOf gives -1, so stop is 0 and the first five characters
            // are used. The text must have at least stop + 5 characters.
            int stop = item.scheduleStartTime2.indexOf(" ") + 1;
            binding.tvTime.setText(item.scheduleStartTime2.substring(stop, stop + 5));
        } else {
            binding.tvTime.setText("");
        }

        // Default button background, text colour and hidden living icon are reset on every bind so
        // a recycled view carries no earlier state.
        binding.llBt.setBackgroundResource(R.drawable.icon_live_corner15);
        binding.btn.setTextColor(Color.parseColor("#FFAA1B"));
        binding.ivLiving .setVisibility(View.GONE);
        // Status 1 (not started) shows a dimmed, partly transparent colour and a different
        // background; 2 shows "进入教室" with the living image; 3 and 4 both show "看回放"; anything else
        // hides the button and shows the ended label.
        if (item.getViewButtonStatus() == 1) {//未开始
            binding.tvEnd.setVisibility(View.GONE);
            binding.llBt.setVisibility(View.VISIBLE);
            binding.btn.setText("直播未开始");
            binding.btn.setTextColor(Color.parseColor("#b1FFAA1B"));
            binding.llBt.setBackgroundResource(R.drawable.icon_live_corner15_90a);

        } else if (item.getViewButtonStatus() == 2) {//进入教室
            binding.tvEnd.setVisibility(View.GONE);
            binding.llBt.setVisibility(View.VISIBLE);
            binding.btn.setText("进入教室");
            binding.ivLiving.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImageArgb8888(mContext, R.drawable.live_living_yellow , binding.ivLiving);
        } else if (item.getViewButtonStatus() == 3) {//回放
            binding.tvEnd.setVisibility(View.GONE);
            binding.llBt.setVisibility(View.VISIBLE);
            binding.btn.setText("看回放");

        }else if (item.getViewButtonStatus() == 4) {//回放
            binding.tvEnd.setVisibility(View.GONE);
            binding.llBt.setVisibility(View.VISIBLE);
            binding.btn.setText("看回放");
        } else {//已结束
            binding.tvEnd.setVisibility(View.VISIBLE);
            binding.llBt.setVisibility(View.GONE);
        }

    }

    /**
     * Pulses the view's scale 1 to 0.9 to 1 over 750 ms, repeated 10000 times. The set is stored
     * in the view's tag so it can be fetched later and cancelled, and cancelling puts the scale
     * back to 1.
     */
    private void showAnim(final View v) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.9f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.9f, 1f);
        scaleXAnimator.setRepeatCount(10000);
        scaleYAnimator.setRepeatCount(10000);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(750);
        set.play(scaleXAnimator).with(scaleYAnimator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                v.setScaleX(1f);
                v.setScaleY(1f);
            }
        });
        set.start();
        v.setTag(set);
    }
}
