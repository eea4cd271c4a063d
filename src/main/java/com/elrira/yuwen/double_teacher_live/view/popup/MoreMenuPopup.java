/*
 * Shows the more menu through the shared PopupManager, below the anchor and shifted left, and
 * closes it through the same manager. The init listener is passed on so the caller can wire up the
 * menu's views when the popup is created.
 */
package com.elrira.yuwen.double_teacher_live.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.util.DensityUtils;

public class MoreMenuPopup {
    private Context context;
    PopupManager popup;
    private PopupManager.PopupInitListener listener;

    public MoreMenuPopup(Context context,PopupManager.PopupInitListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show(View anchorView){
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // The second setBackground replaces the first. x is the anchor's left edge minus half its
        // width and 30dp: with x 900, width 80 and 30dp equal to 60 pixels, x is 800.
        popup = PopupManager.getBuilder().setLayout(R.layout.live_pop_course_more)
                .setBackground(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackground(new ColorDrawable())
                .setDimBackground(true)
                .setDimAmount(1f)
                .setShowListener(listener)
                .create(context)
                .showAt(anchorView, Gravity.NO_GRAVITY, location[0] - (anchorView.getWidth() / 2 + DensityUtils.dp2px(context, 30.0F)), location[1] + anchorView.getHeight());
    }

    public void dismiss(){
        if(popup != null){
            // Closes whatever popup PopupManager currently holds, which may be one opened
            // elsewhere, and restores the window alpha.
            PopupManager.dismissAll();
        }
    }
}
