/*
 * Renders the options of a multiple-choice question in a two-sided match: the left side shows the
 * logged-in user's avatar and the right side shows the avatar given to setInitConfig. The caller
 * configures the adapter first, then reports each side's pick and finally asks to reveal the
 * answer. Each of those calls only sets a field and rebinds every row, and convert rebuilds each
 * row's look from those fields. Only the left pick triggers a shake and a sound, through the base
 * class's players.
 */
package com.elrira.module_pkgame.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.framework.utils.ImageLoader;
import com.elrira.module_pkgame.R;
import com.elrira.module_pkgame.entities.PkOptionBean;

import java.util.List;

public class PkQuestionAnswerAdapter extends PkQuestionBaseAdapter<PkOptionBean> {

    /**
     * Selections are adapter positions, and -1 means that side has not picked yet.
     */
    private int leftSelectIndex=-1;
    private int rightSelectIndex=-1;
    /**
     * Until setInitConfig sets it, no row position equals -1, so any pick is styled as wrong and
     * no row is revealed.
     */
    private int rightIndex=-1;
    /**
     * Every row stays in the neutral style until the first selection call clears this flag.
     */
    private boolean isFirstShow=true;
    /**
     * Once set, nothing in this class clears these flags, so the shake and the sound happen once
     * per adapter instance.
     */
    private boolean isAnimHad;
    private boolean isSoundHad;
    private boolean isShowRightAnswer;
    private String robotPicUrl;

    public PkQuestionAnswerAdapter(int layoutResId, @Nullable List<PkOptionBean> data,Context context) {
        super(layoutResId, data,context);
    }
    /**
     * This does not rebind, so it should come before rows are bound, or the avatar and answer
     * index only take effect on the next rebind.
     */
    public void setInitConfig(String avatar,int rightindex){
        robotPicUrl=avatar;
        rightIndex=rightindex;
    }
    /**
     * Each pick ends first-show mode and redraws every row, so the other side's earlier pick is
     * applied again on the same pass.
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
    protected void convert(BaseViewHolder holder, PkOptionBean item) {
        holder.setText(R.id.tv_answer, item.getCo());
        // userInfo comes from the base class and is loaded once when the adapter is built.
        ImageLoader.loadForAnyWithError(mContext,userInfo.getAvatar(),(ImageView)holder.getView(R.id.iv_left_avatar),R.mipmap.pkgame_default_avatar);
        ImageLoader.loadForAnyWithError(mContext,robotPicUrl,(ImageView)holder.getView(R.id.iv_right_avatar),R.mipmap.pkgame_default_avatar);

        // Left styling runs before right styling, so a row picked by both sides ends with the
        // right side's background.
        if (isFirstShow)
            normalAnswerState(holder);
        else{
            leftAnswerState(holder);
            rightAnswerState(holder);
        }
        // This highlight runs after the row styling above, so the neutral style cannot replace it.
        if (isShowRightAnswer && holder.getAdapterPosition() == (rightIndex)){
            holder.getView(R.id.tv_answer).setBackground(mContext.getResources().getDrawable(R.drawable.shape_2cdc9c_corners27));
            holder.setTextColor(R.id.tv_answer, mContext.getResources().getColor(R.color.white));

        }

    }

    /**
     * Hides both sides' pick markers and result icons and restores the neutral background and text
     * colour.
     */
    private void normalAnswerState(BaseViewHolder holder) {
        holder.setVisible(R.id.group_left, false);
        holder.setVisible(R.id.group_right, false);
        holder.setVisible(R.id.iv_left_answer_state, false);
        holder.setVisible(R.id.iv_right_answer_state, false);
        holder.getView(R.id.tv_answer).setBackground(mContext.getResources().getDrawable(R.drawable.shape_f3f5f8_corners27));
        holder.setTextColor(R.id.tv_answer,mContext.getResources().getColor(R.color.c445783));
    }

    /**
     * Only the row at leftSelectIndex changes. For example, with rightIndex 2 and a left pick of
     * 1, row 1 gets the wrong icon, shape_ff6161_corners27, a shake and the wrong sound.
     */
    private void leftAnswerState(BaseViewHolder holder) {
        if (leftSelectIndex!=-1) {
            if (holder.getAdapterPosition() == (leftSelectIndex)) {
                holder.setVisible(R.id.group_left, true);
                holder.setVisible(R.id.iv_left_answer_state, true);
                holder.setImageResource(R.id.iv_left_answer_state,leftSelectIndex==rightIndex?  R.drawable.pkgame_right_white : R.drawable.pkgame_wrong_white);
                holder.getView(R.id.tv_answer).setBackground(leftSelectIndex==rightIndex? mContext.getResources().getDrawable(R.drawable.shape_2cdc9c_corners27): mContext.getResources().getDrawable(R.drawable.shape_ff6161_corners27));
                holder.setTextColor(R.id.tv_answer,mContext.getResources().getColor(R.color.white));
                // The shake moves the text 20 px right, then 20 px left, then back over 200 ms,
                // only for a wrong pick. The flag stops it from repeating on the rebinds caused by
                // later calls.
                if (!isAnimHad&&leftSelectIndex!=rightIndex) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(holder.getView(R.id.tv_answer), "translationX", 0.0f, 20f,-20f,0f);
                    animator.setDuration(200);
                    animator.start();
                    isAnimHad=true;
                }
                // The sound plays on the first bind of the picked row, and the flag keeps later
                // rebinds silent.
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
     * Applies the same icon and background rules for the right side's pick, but with no shake or
     * sound.
     */
    private void rightAnswerState(BaseViewHolder holder) {
        if (rightSelectIndex!=-1) {
            if (holder.getAdapterPosition() == (rightSelectIndex)) {
                holder.setVisible(R.id.group_right, true);
                holder.setVisible(R.id.iv_right_answer_state, true);
                holder.setImageResource(R.id.iv_right_answer_state,rightSelectIndex==rightIndex?  R.drawable.pkgame_right_white : R.drawable.pkgame_wrong_white);
                holder.getView(R.id.tv_answer).setBackground(rightSelectIndex==rightIndex? mContext.getResources().getDrawable(R.drawable.shape_2cdc9c_corners27): mContext.getResources().getDrawable(R.drawable.shape_ff6161_corners27));
                holder.setTextColor(R.id.tv_answer,mContext.getResources().getColor(R.color.white));
            }
        }
    }

}
