/*
 * Uses the shared two-button dialog_common layout as a one-button notice: the cancel button is
 * hidden, and the submit button carries the platform's OK string and only closes the dialog. The
 * message is fixed at construction.
 */
package app.elrira.code.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.student.yuwen.yimilan.R;

/**
 * A message with one button that closes it.
 */
public class MessageDialog extends Dialog {

    private final String message;

    public MessageDialog(Context context, String message) {
        super(context, R.style.MyDialogStyle);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.content_tv)).setText(message);
        findViewById(R.id.cancel_tv).setVisibility(View.GONE);
        TextView okTv = (TextView) findViewById(R.id.submit_tv);
        // android.R.string.ok is the system's own translated "OK".
        okTv.setText(android.R.string.ok);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
