/*
 * Shows a refund success dialog with a message passed to the constructor and a cancel button that
 * closes it. onCreate delegates to init() on first show. init() inflates dialog_refund_success,
 * writes the stored text into its text view and registers this dialog as the button's click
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

public class RefundSuccessDialog extends AlertDialog implements View.OnClickListener {
    private String name;

    public RefundSuccessDialog(Context context, String name) {
        super(context);
        this.name = name;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Clicks on other views do nothing here, but all clicks reach the SensorsData report
        // below.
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
        Window window = RefundSuccessDialog.this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setContentView(com.student.yuwen.yimilan.R.layout.dialog_refund_success);
        window.setAttributes(lp);

        // Uses the refund_tv id from the app's R class, unlike the refund_reason_tv id used by the
        // failure dialog.
        TextView refund_tv = window.findViewById(com.student.yuwen.yimilan.R.id.refund_tv);
        refund_tv.setText(name);
        RefundSuccessDialog.this.findViewById(R.id.cancel_bt).setOnClickListener(this);
    }

}
