/*
 * Thin layer over BaseActivity with empty findViewById and setListener hooks and a click handler
 * that only reports the click to Sensors analytics, so subclasses override only the hooks they
 * need.
 */
package app.elrira.code.activity.base;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 单纯 包裹BaseActivity,抽取findviewbyid和setlistener
 */

public abstract class BaseYMActivity extends BaseActivity {

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //不实现 单纯包装
    @Override
    protected void setListener() {

    }



    @Override
    protected void findViewById() {

    }


}
