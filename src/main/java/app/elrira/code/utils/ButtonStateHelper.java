/*
 * Switches a view between two states: clickable and enabled with the normal button background, or
 * not clickable, disabled and with the gray background; both drawables are loaded from the
 * application's resources.
 */
package app.elrira.code.utils;

import android.view.View;

import app.elrira.code.AppLike;

import com.student.yuwen.yimilan.R;

public class ButtonStateHelper {
    public static void setButtonEnabled(View view, boolean isEnable){
        if(isEnable){
            view.setClickable(true);
            view.setEnabled(true);
            view.setBackgroundDrawable(AppLike.getInstance().getResources().getDrawable(R.drawable.icon_task_next_btn));
        }else {
            view.setClickable(false);
            view.setEnabled(false);
            view.setBackgroundDrawable(AppLike.getInstance().getResources().getDrawable(R.drawable.icon_task_next_btn_gray));
        }
    }
}
