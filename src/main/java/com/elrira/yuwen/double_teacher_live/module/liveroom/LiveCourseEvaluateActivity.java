/*
 * Collects a star rating and optional labels for a lesson schedule and sends them through
 * LiveCourseEvaluatePresenter. The presenter loads three label lists and hands them over in
 * bindData. Each rating change then picks one list for the adapter and enables or disables submit.
 * Submit rounds the rating up to a whole score, reports an analytics event with the ids read from
 * the intent extras, and asks the presenter to send it. On success the presenter calls
 * endEvaluate, which ends with RESULT_OK; closing instead reports a close event and returns result
 * code 1002.
 */
package com.elrira.yuwen.double_teacher_live.module.liveroom;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RatingBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.library.util.WindowUtils;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.binding.LiveActivityCourseEvaluateBinding;
import com.elrira.yuwen.double_teacher_live.util.ScreenUtils;
import com.elrira.yuwen.double_teacher_live.base.LiveBaseActivity;
import com.elrira.yuwen.livelibrary.utils.LiveEventReporter;

@Route(path = "/live/course_evaluate")
public class LiveCourseEvaluateActivity extends LiveBaseActivity<LiveActivityCourseEvaluateBinding, LiveCourseEvaluatePresenter> implements LiveCourseEvaluateContract.EvaluateView {
    /**
     * Grid adapter holding the current tier's labels and the user's picks among them.
     */
    LiveCourseEvaluateAdapter mAdapter;
    /**
     * Set by bindData. The rating listener reads one of its three lists, so it must be set before
     * a rating of 0.5 or more is applied.
     */
    LiveCourseEvaluatePresenter.EvaluateLabels mBigResults;

    /**
     * These four fields are filled from the extras in getSensorAttr and are used only as
     * parameters of the two analytics events.
     */
    private String lessonId;
    private String lessonName;
    private String scheduleId;
    private String scheduleName;

    @Override
    protected LiveCourseEvaluatePresenter createPresenter() {
        return new LiveCourseEvaluatePresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.live_activity_course_evaluate;
    }

    @Override
    protected void initViewsAndEvents() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        WindowUtils.applyStyle(true, this);
        ScreenUtils.setupScreen(this);

        mAdapter = new LiveCourseEvaluateAdapter();
        mViewBinding.recycler.setAdapter(mAdapter);
        // Six columns let the first two labels take half a row each (span 3) and every later label
        // a third (span 2). With five labels, row one holds items 0 and 1 and row two holds items
        // 2, 3 and 4.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < 2 ? 3 : 2;
            }
        });
        mViewBinding.recycler.setLayoutManager(gridLayoutManager);

        mViewBinding.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Below 0.5 no star is chosen, so submit is disabled and the labels are hidden;
                // INVISIBLE keeps the grid's space in the layout.
                if (rating < 0.5) {
                    mViewBinding.submitText.setEnabled(false);
                    mViewBinding.recycler.setVisibility(View.INVISIBLE);
                } else {
                    mViewBinding.submitText.setEnabled(true);
                    mViewBinding.recycler.setVisibility(View.VISIBLE);
                }
                // Each closed range maps to one tier's labels. Any other value, such as 0, clears
                // the text and passes null to the adapter, whose setNewData also clears the picks.
                if (rating >= 0.5 && rating <= 1f) {
                    mViewBinding.resultText.setText("一般");
                    mAdapter.setNewData(mBigResults.generalLabels.data);
                } else if (rating >= 1.5 && rating <= 2f) {
                    mViewBinding.resultText.setText("满意");
                    mAdapter.setNewData(mBigResults.satisfactionLabels.data);
                } else if (rating >= 2.5 && rating <= 3f) {
                    mViewBinding.resultText.setText("非常满意");
                    mAdapter.setNewData(mBigResults.verySatisfactionLabels.data);
                } else {
                    mViewBinding.resultText.setText("");
                    mAdapter.setNewData(null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
            }
        });
        getSensorAttr();
        mViewBinding.closeImage.setOnClickListener(this);
        mViewBinding.submitText.setOnClickListener(this);
    }

    private void getSensorAttr() {
        lessonId = getBundle().getString("lessonId", "");
        lessonName = getBundle().getString("lessonName", "");
        scheduleId = getBundle().getString("scheduleId", "");
        // The schedule name is read from the classCourseName extra, not from a scheduleName key.
        scheduleName = getBundle().getString("classCourseName", "");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == mViewBinding.closeImage) {
            LiveEventReporter.reportCloseScheduleComment(lessonId, lessonName, scheduleId, scheduleName);
            // The result is set before onBackPressed so that it is already in place when the
            // activity finishes.
            setResult(1002);
            onBackPressed();
        } else if (v == mViewBinding.submitText) {
            // Rounding up maps each tier to its score: 0.5–1 gives 1, 1.5–2 gives 2 and 2.5–3
            // gives 3.
            int score = (int) Math.ceil(mViewBinding.ratingBar.getRating());
            // A score of 0 means no star was chosen. The tracking call is repeated here because
            // the return skips the one at the end of the method.
            if (score == 0) {
                showToast("请选择评价分数");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            String labelList = mAdapter.getEvaluateResult();
            LiveEventReporter.reportSubmitScheduleComment(lessonId, lessonName, scheduleId, scheduleName,
                    score,
                    !(labelList.length() <= 0));
            mPresenter.submitEvaluation(score, labelList);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void bindData(LiveCourseEvaluatePresenter.EvaluateLabels labels) {
        mBigResults = labels;

    }

    @Override
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    @Override
    public void endEvaluate() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int defaultThemeId() {
        return R.drawable.rc_white_bg_shape;
    }
}
