/*
 * Stand-in for the SensorsData SDK's auto-track helper (not served by a registry). Its calls were
 * woven into click and page handlers by the SDK's build plugin; here each one logs one event.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

public class SensorsDataAutoTrackHelper {

    private static void click(String what, Object source) {
        SensorsDataAPI.sharedInstance().track("$AppClick " + what + " "
                + (source == null ? "" : source.getClass().getSimpleName()));
    }

    public static void trackViewOnClick(View view) {
        click("view", view);
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
        click("list item " + position, parent);
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        click("dialog button " + which, dialog);
    }

    public static void trackRadioGroup(RadioGroup group, int checkedId) {
        click("radio " + checkedId, group);
    }

    public static void trackFragmentResume(Object fragment) {
        SensorsDataAPI.sharedInstance().trackViewScreen(fragment.getClass().getName(), null);
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (isVisibleToUser) trackFragmentResume(fragment);
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        if (!hidden) trackFragmentResume(fragment);
    }

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) {
    }
}
