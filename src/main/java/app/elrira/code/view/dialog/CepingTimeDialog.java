/*
 * Shows a non-cancelable alert dialog with an action text and a close image.
 * CepingTimeDialogBuilder collects the two click listeners and build passes them to a new dialog.
 * onCreate then attaches each listener to its view. Where a listener is null, it attaches a
 * handler that only dismisses the dialog and reports the click to the Sensors Data SDK. Listeners
 * are read only in onCreate, so they must be set before the dialog is first shown.
 */
package app.elrira.code.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class CepingTimeDialog extends AlertDialog {
    /**
     * Handler for the close image; when null, tapping the image only dismisses the dialog.
     */
    private View.OnClickListener onCancelClickListener;
    /**
     * Handler for the action text; its setter is private, so only the builder can fill it.
     */
    private View.OnClickListener onClickListener;


    public CepingTimeDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setContentView(R.layout.ceping_time_dialog_layout);
        window.setAttributes(params);
        // Back presses and outside taps cannot close the dialog, so only the two click handlers
        // can. A custom listener that never calls dismiss leaves the dialog open.
        setCancelable(false);
        TextView buttonTv = findViewById(R.id.button_tv);
        ImageView cancel = findViewById(R.id.dialog_close);
        // A supplied listener replaces the default entirely, so it must dismiss the dialog itself
        // if it wants it closed.
        if (onClickListener != null) {
            buttonTv.setOnClickListener(onClickListener);
        } else {
            buttonTv.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        // Same fallback as the action text: without a supplied listener, the close image just
        // dismisses.
        if (onCancelClickListener != null) {
            cancel.setOnClickListener(onCancelClickListener);
        } else {
            cancel.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

    }

    public void setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    /**
     * Private so callers go through CepingTimeDialogBuilder. Calling it after onCreate has no
     * effect on the already-bound view.
     */
    private void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    /**
     * Holds the activity and both listeners until build. Unset listeners stay null, which selects
     * the dismiss-only defaults in onCreate.
     */
    public static class CepingTimeDialogBuilder{
        private Activity activity;
        private View.OnClickListener onCancelClickListener;
        private View.OnClickListener onClickListener;

        public CepingTimeDialogBuilder(Activity activity) {
            this.activity = activity;
        }



        public CepingTimeDialogBuilder setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
            this.onCancelClickListener = onCancelClickListener;
            return this;
        }
        public CepingTimeDialogBuilder setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        /**
         * Each call creates a fresh dialog that gets the builder's current listeners. Setting a
         * listener on the builder later does not reach dialogs already built.
         */
        public CepingTimeDialog build(){
            CepingTimeDialog dialog = new CepingTimeDialog(activity);
            dialog.setOnClickListener(onClickListener);
            dialog.setOnCancelClickListener(onCancelClickListener);
            return dialog;
        }
    }
}
