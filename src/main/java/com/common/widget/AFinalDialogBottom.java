/*
 * Dialog that always takes the PopupDialog style from the app's resources; it adds no behaviour of
 * its own.
 */
package com.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.student.yuwen.yimilan.R;

public class AFinalDialogBottom extends Dialog {

    public AFinalDialogBottom(@NonNull Context context) {
        super(context, R.style.PopupDialog);
    }
}
