/*
 * Shows a simple dialog that displays one text passed to the constructor and closes when its
 * cancel button is tapped. The text is kept until onCreate runs on first show. There init()
 * inflates push_receiver_dialog, fills the text view and registers the dialog itself as the cancel
 * button's click handler.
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

public class ReceiverPushDialog extends AlertDialog implements View.OnClickListener {
    private String name;
    /**
     * Kept as a field so the text view stays reachable after init; it is null until onCreate has
     * run.
     */
    private TextView refund_tv;

    public ReceiverPushDialog(Context context, String name) {
        super(context);
        this.name=name;

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Only the cancel button dismisses, but every click is still reported to SensorsData.
        if(view.getId()== R.id.cancel_bt){
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        Window window = ReceiverPushDialog.this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setContentView(com.student.yuwen.yimilan.R.layout.push_receiver_dialog);
        window.setAttributes(lp);

        refund_tv = window.findViewById(com.student.yuwen.yimilan.R.id.refund_reason_tv);
        refund_tv.setText(name);
        // The cancel button's id resolves through com.elrira.video.R, while the layout and text
        // id come from the app's R.
        ReceiverPushDialog.this.findViewById(R.id.cancel_bt).setOnClickListener(this);
    }

}
