/*
 * Shows a teacher's evaluation of a lesson when the presenter calls bindData: the comment text, a
 * round teacher avatar and a star rating. Its action button hands the lesson and schedule extras
 * it was opened with to the exercise screen in correction mode. It then closes itself, so going
 * back from the exercise screen does not return here.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.library.util.GlideImageLoader;
import com.elrira.library.util.NavigationHelper;
import com.elrira.library.util.StatusBarUtils;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.base.LiveBaseActivity;
import com.elrira.yuwen.double_teacher_live.binding.LiveCorrectionEntranceBinding;
import com.elrira.yuwen.double_teacher_live.datasource.entity.EvaluationResult;
import com.elrira.yuwen.double_teacher_live.module.exercise.constant.ExerciseAction;
import com.elrira.yuwen.double_teacher_live.module.exercise.adapter.StarAdapter;

/**
 * 批注
 */
@Route(path = "/live/correction")
public class LiveCorrectionEntranceActivity extends LiveBaseActivity<LiveCorrectionEntranceBinding, EvaluationContract.BaseEvaluationPresenter> implements EvaluationContract.EvaluationView{

    @Override
    protected EvaluationContract.BaseEvaluationPresenter createPresenter() {
        return new EvaluationPresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.live_activity_correction_entrance;
    }

    @Override
    protected View getLoadingTargetView() {
        return mViewBinding.rootLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtils.setLightStatusBar(true, LiveCorrectionEntranceActivity.this);
        // Stars sit in a single left-to-right row, but the adapter is only set once bindData knows
        // the count.
        mViewBinding.starList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }


    @Override
    public int defaultThemeId()
    {
        return R.drawable.rc_white_bg_shape;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == mViewBinding.backImage){
            finish();
        }else if (v == mViewBinding.button){
            Bundle bundle = new Bundle();
            // Copies the five lesson and schedule extras from this screen's own intent under the
            // same keys that LiveExerciseActivity reads. There, orderId becomes its order number.
            bundle.putString("scheduleId", getBundle().getString("scheduleId"));
            bundle.putString("orderId", getBundle().getString("orderId"));
            bundle.putString("lessonId", getBundle().getString("lessonId"));
            bundle.putString("lessonName", getBundle().getString("lessonName"));
            bundle.putString("scheduleName", getBundle().getString("scheduleName"));
            // Stored as a string because LiveExerciseActivity reads actionType with getString and
            // matches it against the names DO, REVIEW and CORRECTTION. A different value there
            // leaves its mode unset.
            bundle.putSerializable("actionType", ExerciseAction.CORRECTTION.toString());
            NavigationHelper.navigate(mContext,"/live/exercise",bundle);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void bindData(EvaluationResult entity) {
        // A null result leaves the screen as laid out.
        if (entity == null){
            return;
        }
        mViewBinding.commentText.setText(entity.data.comment);
        GlideImageLoader.loadCircleImage(LiveCorrectionEntranceActivity.this, entity.data.teacherIcon, R.drawable.rc_grid_image_default, mViewBinding.teacherImage);
        // Exactly five stars swaps the row for a single best-star image. Any other count,
        // including values above five, goes to the star row.
        if (entity.data.startNum == 5) {
            mViewBinding.starList.setVisibility(View.GONE);
            mViewBinding.bestStarImage.setVisibility(View.VISIBLE);
        } else {
            // A count of zero or below is raised to 1 so at least one star shows, and the new
            // value is written back into the entity itself.
            if (entity.data.startNum <= 0 ) {
                entity.data.startNum = 1;
            }
            mViewBinding.starList.setVisibility(View.VISIBLE);
            mViewBinding.bestStarImage.setVisibility(View.GONE);
            mViewBinding.starList.setAdapter(new StarAdapter(entity.data.startNum));
        }
    }

    @Override
    public Bundle getBundle() {
        // Returns the extras this screen was opened with, which onClick copies its lesson fields
        // from.
        return getIntent().getExtras();
    }

}
