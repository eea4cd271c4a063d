/*
 * Shows a small purchase notice with a caller-supplied text and one button that reports the tap
 * and closes the dialog. The text comes from the constructor and is applied in onCreate, so it
 * must be known before the first show. The listener may be set at any time before the tap.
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
import com.elrira.framework.R;

public class BuyAudioDialog extends AlertDialog implements View.OnClickListener{

    private OnSubmitClickListener onSubmitClick;
    private String name;

    public BuyAudioDialog(Context context, String name) {
        super(context);
        this.name = name;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the cancel_bt view reports a tap; the listener runs before dismiss, and a null
        // listener just closes the dialog.
        if (v.getId() == R.id.cancel_bt) {
            if (onSubmitClick != null) {
                onSubmitClick.onSubmit();
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        Window window = getWindow();
        // The window attributes are read before the content view is set and written back after it.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setContentView(R.layout.dialog_buy_audio);
        window.setAttributes(lp);
        TextView desTv = (TextView) findViewById(R.id.des_tv);
        desTv.setText(this.name);
        findViewById(R.id.cancel_bt).setOnClickListener(this);
    }

    /**
     * The listener stored here is the one whose onSubmit runs when cancel_bt is tapped.
     */
    public void setOnCancelClick(OnSubmitClickListener listener) {
        this.onSubmitClick = listener;
    }

    public interface OnSubmitClickListener {
        void onSubmit();
    }
}
