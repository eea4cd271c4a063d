/*
 * Item-click form of the 1500 ms throttle: onItemClicked runs only when at least 1500 ms have
 * passed since the last accepted item click, and the list-view tracking call runs for every click.
 */
package app.elrira.code.listener;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class ThrottledItemClickListener implements AdapterView.OnItemClickListener {

    private long lastClickTime = 0;

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Zero means nothing accepted yet. Example: clicks at t, t+1000 and t+1600 run the handler
        // on the first and third, because the window counts from the last accepted click.
        if (0 == lastClickTime) {
            lastClickTime = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - lastClickTime < 1500) {
                SensorsDataAutoTrackHelper.trackListView( parent,  view,  position);
                return;
            } else {
                lastClickTime = System.currentTimeMillis();
            }
        }
        onItemClicked(parent, view, position, id);
        SensorsDataAutoTrackHelper.trackListView( parent,  view,  position);
    }

    public abstract void onItemClicked(AdapterView<?> parent, View view, int position, long id);
}
