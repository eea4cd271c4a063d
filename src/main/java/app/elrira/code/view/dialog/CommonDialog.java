/*
 * Keeps the texts and listeners given at construction and binds them to the shared dialog_common
 * layout in onCreate. A non-empty confirmText selects two-button mode, showing the cancel button
 * and labelling submit with confirmText; otherwise cancel is hidden and submit shows okText.
 * Submit calls confirmListener when one is set and otherwise okListener, so a dialog built with
 * both still runs okListener if confirmListener is null.
 */
package app.elrira.code.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.student.yuwen.yimilan.R;

/**
 * A message with either one button (OkListener) or two (CancelListener and ConfirmListener).
 * Each button calls its listener, if any, and closes the dialog.
 */
public class CommonDialog extends Dialog {

    private final String content;
    private final String okText;
    private final OkListener okListener;
    private final String cancelText;
    private final CancelListener cancelListener;
    private final String confirmText;
    private final ConfirmListener confirmListener;

    /**
     * One-button form: every two-button field is null, so submit shows okText and calls
     * okListener.
     */
    public CommonDialog(Activity activity, String content, String okText, OkListener okListener) {
        this(activity, content, okText, okListener, null, null, null, null);
    }

    public CommonDialog(Activity activity, String content, String okText, OkListener okListener,
                        String cancelText, CancelListener cancelListener, String confirmText, ConfirmListener confirmListener) {
        super(activity, R.style.MyDialogStyle);
        this.content = content;
        this.okText = okText;
        this.okListener = okListener;
        this.cancelText = cancelText;
        this.cancelListener = cancelListener;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.content_tv)).setText(content);
        TextView cancelTv = (TextView) findViewById(R.id.cancel_tv);
        TextView submitTv = (TextView) findViewById(R.id.submit_tv);
        // The mode depends only on confirmText, not on which listeners were given; with
        // confirmText set and cancelText null, the cancel button shows empty.
        boolean twoButtons = !TextUtils.isEmpty(confirmText);
        cancelTv.setVisibility(twoButtons ? View.VISIBLE : View.GONE);
        cancelTv.setText(cancelText);
        submitTv.setText(twoButtons ? confirmText : okText);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, so a listener that opens another dialog does it after this one is
                // gone.
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick();
                }
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit always closes the dialog, whichever listener runs.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick();
                } else if (okListener != null) {
                    okListener.onClick();
                }
            }
        });
    }

    public interface OkListener {
        void onClick();
    }

    public interface CancelListener {
        void onClick();
    }

    public interface ConfirmListener {
        void onClick();
    }
}
