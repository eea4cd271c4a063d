/*
 * Fragment that inflates the main player layout and creates a MainPlayerPresenter as its
 * presenter. It sets up no views or events, and it returns no loading target view. Clicks reach
 * onClick, which only reports them to the Sensors analytics helper.
 */
package com.elrira.yuwen.double_teacher_live.module.liveroom.mainplayer;

import android.view.View;

import app.teacher.code.base.BaseYmlFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.binding.LiveMainPlayerBinding;

public class MainPlayerFragment extends BaseYmlFragment<LiveMainPlayerBinding, MainPlayerPresenter> implements MainPlayerContract.MainPlayerView {

    @Override
    protected void initViewsAndEvents() {
    }

    @Override
    protected MainPlayerPresenter createPresenter() {
        return new MainPlayerPresenter();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.live_fragment_mainplayer;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Reports the click to analytics; no other action follows.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
