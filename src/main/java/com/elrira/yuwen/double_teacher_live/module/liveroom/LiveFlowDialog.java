/*
 * Builds and shows a two-button tip dialog with the flow message, using string resources from the
 * given activity. The left button runs pauseListener and the right button runs continueListener,
 * each passed through unchanged.
 */
package com.elrira.yuwen.double_teacher_live.module.liveroom;

import android.app.Activity;
import android.view.View;

import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.livelibrary.view.dialog.CommonTwoBtnDialog;

public class LiveFlowDialog {


    public static void show(Activity context, View.OnClickListener pauseListener, View.OnClickListener continueListener) {
        new CommonTwoBtnDialog.Builder(context)
                .setTitle(context.getString(R.string.live_tip))
                .setContent(context.getString(R.string.live_flow_content))
                .setLeftButtonText(context.getString(R.string.live_pause_play))
                .setRightButtonText(context.getString(R.string.live_continue_play))
                .setLeftClickListener(pauseListener)
                .setRightClickListener(continueListener)
                .build()
                .show();
    }
}
