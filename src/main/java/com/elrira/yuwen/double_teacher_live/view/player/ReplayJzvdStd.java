/*
 * A video player view built on JzvdStd; its override of the normal-state callback only passes
 * through to the parent.
 */
package com.elrira.yuwen.double_teacher_live.view.player;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

public class ReplayJzvdStd extends JzvdStd {
    public ReplayJzvdStd(Context context) {
        super(context);
    }

    public ReplayJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }
}
