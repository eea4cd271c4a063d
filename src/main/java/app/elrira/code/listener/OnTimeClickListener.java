/*
 * Drops clicks arriving less than 1500 ms after the last accepted one; accepted clicks run
 * onTimedClick, and the view-click tracking call runs for every click.
 */
package app.elrira.code.listener;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class OnTimeClickListener implements View.OnClickListener {

    //上次点击时间
    private long lastClickTime = 0;
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Zero marks that no click has been accepted yet, so the first click always passes; a
        // click at exactly 1500 ms passes because the test is strictly less than.
        if (0 == lastClickTime) {
            lastClickTime = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - lastClickTime < 1500) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            } else {
                lastClickTime = System.currentTimeMillis();
            }
        }
        onTimedClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void onTimedClick(View v);

}
