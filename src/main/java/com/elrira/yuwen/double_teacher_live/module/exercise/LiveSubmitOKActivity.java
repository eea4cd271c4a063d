/*
 * Shows the result screen after an exercise is submitted. The "isAllAnswer" extra chooses between
 * a message granting ten credits and one saying the exercise was not fully done, so no credits
 * were given. Both back controls close the screen.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.library.util.StatusBarUtils;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.base.LiveBaseActivity;
import com.elrira.yuwen.double_teacher_live.binding.LiveActivitySubmitOkBinding;

@Route(path = "/live/exercisesubmit")
public class LiveSubmitOKActivity extends LiveBaseActivity<LiveActivitySubmitOkBinding, BundleContract.BundlePresenter> implements BundleContract.BundleView {
    @Override
    protected void initViewsAndEvents() {
        StatusBarUtils.setFullScreen(true,this);

        // A missing "isAllAnswer" counts as false and shows the no-reward message.
        if(getBundle().getBoolean("isAllAnswer",false)){
            mViewBinding.tvPrice.setText("奖励+10学分");
        } else {
            mViewBinding.tvPrice.setText("练习未全部完成，无学分奖励哦~");
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    @Override
    protected BundleContract.BundlePresenter createPresenter() {
        return new BundleStubPresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.live_activity_submit_ok;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both views do the same thing; the click is tracked whichever view was hit.
        if(v == mViewBinding.ivBack) {
            finish();
        } else if (v == mViewBinding.btBack) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    @Override
    public int defaultThemeId() {
        return R.drawable.rc_white_bg_shape;
    }

}
