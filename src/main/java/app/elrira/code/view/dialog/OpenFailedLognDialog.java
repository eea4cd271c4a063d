/*
 * Dialog from dialog_open_failed that shows a user name above a phone number passed through
 * PhoneUtils.maskMobile. Its close control dismisses it. A second control posts an EventMessage
 * with code 20110 on the default EventBus for subscribers and leaves the dialog open.
 */
package app.elrira.code.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseDialog;
import app.elrira.code.utils.PhoneUtils;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.student.yuwen.yimilan.R;

public class OpenFailedLognDialog extends BaseDialog {

    public OpenFailedLognDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void initView() {
        findViewByID(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        findViewByID(com.elrira.video.R.id.tv_success).setOnClickListener(view -> {
            EventBus.getDefault().post(new EventMessage(20110, "", null));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Joins the name and number with a newline into one text view, and returns this so the call
     * can be chained after construction.
     */
    public OpenFailedLognDialog setData(String userName, String phoneNum) {
        ((TextView) findViewByID(R.id.tv_user_info)).setText(userName + "\n" + PhoneUtils.maskMobile(phoneNum));
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_open_failed;
    }

}
