/*
 * Runs onSingleClick only for the first click on this instance: enabled is private and only ever
 * cleared, so later clicks reach just the view-click tracking call.
 */
package app.elrira.code.listener;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class OnSingleClickListener implements View.OnClickListener {

    //是否可点击
    private boolean enabled = true;


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (enabled) {
            enabled = false;
            onSingleClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void onSingleClick(View v);

}
