/*
 * Renders the two options of a true/false question in a two-sided match, where each item is an
 * Integer: 0 is drawn with the wrong image and any other value with the right image. The image
 * view's tag records which of the two the row holds. When a side picks that row, the tag decides
 * which white variant replaces the image. The flow matches the multiple-choice adapter:
 * setInitConfig, then one pick per side, then showRightAnswer, each rebinding all rows. Text
 * colour is never changed here, and only the left pick plays a shake and a sound.
 */
package com.elrira.module_pkgame.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.framework.utils.ImageLoader;
import com.elrira.module_pkgame.R;

import java.util.List;

public class PkQuestionPanDuanAnswerAdapter extends PkQuestionBaseAdapter<Integer> {

    /**
     * Picks are adapter positions, and -1 means no pick yet.
     */
    private int leftSelectIndex=-1;
    private int rightSelectIndex=-1;
    /**
     * While this is -1, no position matches, so every pick shows as wrong and nothing is revealed.
     */
    private int rightIndex=-1;
    /**
     * Every row stays neutral until the first selection call clears this flag.
     */
    private boolean isFirstShow=true;
    private boolean isAnimHad;
    /**
     * Limits the left side's sound to once per adapter across rebinds.
     */
    private boolean isSoundHad;
    /**
     * Once set, nothing in this class clears this flag, so later rebinds keep the reveal.
     */
    private boolean isShowRightAnswer;
    private String robotPicUrl;

    public PkQuestionPanDuanAnswerAdapter(int layoutResId, @Nullable List<Integer> data,Context context) {
        super(layoutResId, data,context);
    }
    /**
     * This does not rebind, so it should be called before rows are bound.
     */
    public void setInitConfig(String avatar,int rightindex){
        robotPicUrl=avatar;
        rightIndex=rightindex;
    }
    /**
     * Each pick ends first-show mode and rebinds every row, reapplying both sides' picks.
     */
    public void setLeftSelectState(int index){
        leftSelectIndex=index;
        isFirstShow=false;
        notifyDataSetChanged();
    }
    public void setRightSelectState(int index){
        rightSelectIndex=index;
        isFirstShow=false;
        notifyDataSetChanged();
    }

    public void showRightAnswer(){
        isShowRightAnswer=true;
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        // The image is made visible and reset on every bind, so a recycled row never keeps the
        // previous row's white variant.
        holder.setVisible(R.id.iv_answer_panduan,true);
        // The tag remembers whether this option is the "wrong" (0) or "right" (1) choice
        if (item==0){
            holder.setImageResource(R.id.iv_answer_panduan,R.mipmap.pkgame_wrong_panduan);
            holder.getView(R.id.iv_answer_panduan).setTag("0");
        }else{
            // Any non-zero value, for example 1 or 2, takes this branch and gets tag "1".
            holder.setImageResource(R.id.iv_answer_panduan,R.mipmap.pkgame_right_panduan);
            holder.getView(R.id.iv_answer_panduan).setTag("1");
        }

        // userInfo comes from the base class and is loaded once at construction.
        ImageLoader.loadForAnyWithError(mContext,userInfo.getAvatar(),(ImageView)holder.getView(R.id.iv_left_avatar),R.mipmap.pkgame_default_avatar);
        ImageLoader.loadForAnyWithError(mContext,robotPicUrl,(ImageView)holder.getView(R.id.iv_right_avatar),R.mipmap.pkgame_default_avatar);

        // Left styling runs first, so a row picked by both sides ends with the right side's
        // background.
        if (isFirstShow)
            normalAnswerState(holder);
        else{
            leftAnswerState(holder);
            rightAnswerState(holder);
        }
        // The reveal runs after row styling so the neutral background cannot hide it. Unlike the
        // multiple-choice adapter, it leaves the text colour alone.
        if (isShowRightAnswer && holder.getAdapterPosition() == (rightIndex)){
            holder.getView(R.id.tv_answer).setBackground(mContext.getResources().getDrawable(R.drawable.shape_2cdc9c_corners27));
        }

    }

    /**
     * Hides both sides' markers and restores the neutral background, leaving the true/false image
     * that convert just set.
     */
    private void normalAnswerState(BaseViewHolder holder) {
        holder.setVisible(R.id.group_left, false);
        holder.setVisible(R.id.group_right, false);
        holder.setVisible(R.id.iv_left_answer_state, false);
        holder.setVisible(R.id.iv_right_answer_state, false);
        holder.getView(R.id.tv_answer).setBackground(mContext.getResources().getDrawable(R.drawable.shape_f3f5f8_corners27));
    }

    /**
     * For example, with rightIndex 1 and a left pick of 0, row 0 keeps its tag "0", so it gets the
     * white wrong image, the wrong result icon, shape_ff6161_corners27, a shake and the wrong
     * sound.
     */
    private void leftAnswerState(BaseViewHolder holder) {
        if (leftSelectIndex!=-1) {
            if (holder.getAdapterPosition() == (leftSelectIndex)) {
                holder.setVisible(R.id.group_left, true);
                holder.setVisible(R.id.iv_left_answer_state, true);
                // The tag was set earlier in this same bind, so it always matches this row's item.
                if("0".equals(holder.getView(R.id.iv_answer_panduan).getTag())){
                    holder.setImageResource(R.id.iv_answer_panduan,R.drawable.pkgame_wrong_white);
                }else{
                    holder.setImageResource(R.id.iv_answer_panduan,R.drawable.pkgame_right_white);
                }
                holder.setImageResource(R.id.iv_left_answer_state,leftSelectIndex==rightIndex?  R.drawable.pkgame_right_white : R.drawable.pkgame_wrong_white);
                holder.getView(R.id.tv_answer).setBackground(leftSelectIndex==rightIndex? mContext.getResources().getDrawable(R.drawable.shape_2cdc9c_corners27): mContext.getResources().getDrawable(R.drawable.shape_ff6161_corners27));
                // The shake moves the row 20 px each way over 200 ms, only when the pick is wrong,
                // and only once per adapter.
                if (!isAnimHad&&leftSelectIndex!=rightIndex) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(holder.getView(R.id.tv_answer), "translationX", 0.0f, 20f,-20f,0f);
                    animator.setDuration(200);
                    animator.start();
                    isAnimHad=true;
                }
                // Whichever sound fits the pick plays on the first bind of the picked row. Later
                // rebinds stay silent.
                if (!isSoundHad) {
                    if (leftSelectIndex==rightIndex) {
                        startSuccessPlayBg();
                    }else {
                        startWrongPlayBg();
                    }
                    isSoundHad=true;
                }

            }
        }
    }
    /**
     * Applies the same result icon, background and white image swap for the right side's pick,
     * without any shake or sound.
     */
    private void rightAnswerState(BaseViewHolder holder) {
        if (rightSelectIndex!=-1) {
            if (holder.getAdapterPosition() == (rightSelectIndex)) {
                holder.setVisible(R.id.group_right, true);
                holder.setVisible(R.id.iv_right_answer_state, true);
                holder.setImageResource(R.id.iv_right_answer_state,rightSelectIndex==rightIndex?  R.drawable.pkgame_right_white : R.drawable.pkgame_wrong_white);
                holder.getView(R.id.tv_answer).setBackground(rightSelectIndex==rightIndex? mContext.getResources().getDrawable(R.drawable.shape_2cdc9c_corners27): mContext.getResources().getDrawable(R.drawable.shape_ff6161_corners27));
                if("0".equals(holder.getView(R.id.iv_answer_panduan).getTag())){
                    holder.setImageResource(R.id.iv_answer_panduan,R.drawable.pkgame_wrong_white);
                }else{
                    holder.setImageResource(R.id.iv_answer_panduan,R.drawable.pkgame_right_white);
                }

            }
        }
    }

}
