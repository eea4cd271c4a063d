/*
 * Shows a non-cancelable success dialog whose only way out is its success view, which posts event
 * 20109 to the EventBus and then closes. getContentView supplies the layout id to BaseDialog, and
 * the constructor supplies the style.
 */
package app.elrira.code.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import app.elrira.code.activity.base.BaseDialog;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.student.yuwen.yimilan.R;

public class ScanOpenSuccessDialog extends BaseDialog {

    public ScanOpenSuccessDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void initView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The event carries this class's simple name and no payload. It is posted before dismiss,
        // and the click is then reported to SensorsData.
        findViewByID(com.elrira.video.R.id.tv_success).setOnClickListener((v) -> {
            EventBus.getDefault().post(new EventMessage(20109, ScanOpenSuccessDialog.class.getSimpleName(), null));
            dismiss();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_open_success;
    }
}
