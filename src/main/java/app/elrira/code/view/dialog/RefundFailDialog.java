/*
 * Shows a refund failure dialog whose reason text comes from the constructor and which closes from
 * its cancel button. The text waits in a field until onCreate calls init() on first show. init()
 * inflates dialog_refund_fail, sets the text and registers the dialog as the button's click
 * handler.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.video.R;

public class RefundFailDialog extends AlertDialog implements View.OnClickListener {
    private String name;

    public RefundFailDialog(Context context, String name) {
        super(context);
        this.name = name;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The id comes from the same com.elrira.video.R class used when the listener is
        // registered, so the check matches that button; every click is reported to SensorsData.
        if (view.getId() == R.id.cancel_bt) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        Window window = RefundFailDialog.this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setContentView(com.student.yuwen.yimilan.R.layout.dialog_refund_fail);
        window.setAttributes(lp);

        TextView refund_tv = window.findViewById(com.student.yuwen.yimilan.R.id.refund_reason_tv);
        refund_tv.setText(name);
        // Registered after setContentView, because the button exists only once the layout is
        // inflated.
        RefundFailDialog.this.findViewById(R.id.cancel_bt).setOnClickListener(this);
    }

}
