/*
 * Dialog-style screen that shows the "des" text from the launching intent and closes when the
 * cancel button is tapped, reporting the tap to Sensors analytics.
 */
package app.elrira.code.activity.mainPage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class PushDialogActivity extends Activity {

    private TextView reasonText;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_receiver_dialog);
        reasonText = (TextView) findViewById(R.id.refund_reason_tv);
        // getStringExtra returns null when "des" is absent, and TextView shows null as empty text.
        reasonText.setText(getIntent().getStringExtra("des"));
        findViewById(com.elrira.video.R.id.cancel_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                PushDialogActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
