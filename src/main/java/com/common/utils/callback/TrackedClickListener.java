package com.common.utils.callback;

import android.view.View;

import com.elrira.framework.utils.EventUtils;

/**
 * A click listener that reports the click's event id and then runs the click. Callers name the
 * id getEventId, getTrackId, getTrackName, getStatisticsKey or getEventName, and the click onTrackedClick, onViewClick or doClick;
 * each hands on to the next.
 */
public abstract class TrackedClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        EventUtils.reportEvent(getEventId(v));
        onTrackedClick(v);
    }

    protected String getEventId(View v) {
        return getTrackId(v);
    }

    protected String getTrackId(View v) {
        return getTrackName(v);
    }

    protected String getTrackName(View v) {
        return getStatisticsKey(v);
    }

    protected String getStatisticsKey(View v) {
        return getEventName(v);
    }

    protected String getEventName(View v) {
        return null;
    }

    protected void onTrackedClick(View v) {
        onViewClick(v);
    }

    protected void onViewClick(View v) {
        doClick(v);
    }

    protected void doClick(View v) {
    }
}
