/*
 * Passes only the first item click on this instance to onItemClicked, since the private enabled
 * flag is cleared and never set again here; every click, ignored or not, still goes to the
 * list-view tracking call.
 */
package app.elrira.code.listener;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class SingleItemClickListener implements AdapterView.OnItemClickListener {

    //是否可点击
    private boolean enabled = true;

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (enabled) {
            enabled = false;
            onItemClicked(parent, view, position, id);
        }
        SensorsDataAutoTrackHelper.trackListView( parent,  view,  position);
    }

    public abstract void onItemClicked(AdapterView<?> parent, View view, int position, long id);
}
