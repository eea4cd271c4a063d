/*
 * Collects title, message, button texts, option and listeners through setters, and reads them only
 * in onCreate on the first show, so setters called afterwards do not update the views. The
 * negative button always closes the dialog and then hands option to its listener. The positive
 * button closes the dialog only when no positive listener is set; otherwise the listener must
 * close it.
 */
package app.elrira.code.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.student.yuwen.yimilan.R;

/**
 * A titled message with a positive and a negative button, each calling its listener. The
 * negative listener is handed the option the caller set (empty unless setOption was called).
 */
public class ConfirmDialog extends Dialog {

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    /**
     * Starts as an empty string rather than null; setOption(null) makes the negative listener
     * receive null.
     */
    private String option = "";
    private OnPositiveListener positiveListener;
    private OnNegativeListener negativeListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog.setTitle so the text goes to the layout's title_tv instead of the
        // window title; null clears it.
        this.title = title == null ? null : title.toString();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void SetOnPositiveButtonClickListener(OnPositiveListener listener) {
        this.positiveListener = listener;
    }

    public void SetOnNegativeButtonClickListener(OnNegativeListener listener) {
        this.negativeListener = listener;
    }

    /** Shows the given dialog (callers pass this one). */
    public void show(Dialog dialog) {
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(title);
        // A null or empty title hides the title row entirely.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.content_tv)).setText(message);
        TextView negativeTv = (TextView) findViewById(R.id.cancel_tv);
        TextView positiveTv = (TextView) findViewById(R.id.submit_tv);
        negativeTv.setText(negativeText);
        positiveTv.setText(positiveText);
        negativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (negativeListener != null) {
                    // Runs after dismiss, with whatever option was set last.
                    negativeListener.onNegative(option);
                }
            }
        });
        positiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open until the listener dismisses it.
                if (positiveListener != null) {
                    positiveListener.onPositive();
                } else {
                    dismiss();
                }
            }
        });
    }

    public interface OnPositiveListener {
        void onPositive();
    }

    public interface OnNegativeListener {
        void onNegative(String option);
    }
}
