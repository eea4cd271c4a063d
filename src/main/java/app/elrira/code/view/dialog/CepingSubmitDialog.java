/*
 * Shows a two-button prompt for leaving or submitting an evaluation, and it cannot be cancelled
 * with back. The Builder copies the content, the two button texts and the two listeners into a new
 * dialog. onCreate applies them on the first show. The left button's label also picks its
 * background and text colour. Only the left button has a default action, which dismisses the
 * dialog.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

/**
 * 测评返回提示
 */
public class CepingSubmitDialog extends AlertDialog {
    private String content;
    private String button2Text;
    /**
     * Label for the left button, which also selects its style in onCreate.
     */
    private String onebtnName;
    private Context Context;

    private View.OnClickListener onebtnListener;
    private View.OnClickListener button2Listener;

    private CepingSubmitDialog(Context context) {
        super(context);
        this.Context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setContentView(R.layout.dialog_ceping_submit);
        window.setAttributes(lp);
        // The back key does not close the dialog, so it closes through a button or a dismiss call
        // from code.
        setCancelable(false);
        TextView contentTv  =findViewById(R.id.content_tv);
        TextView leftButton = findViewById(R.id.left_button);
        TextView rightButton = findViewById(R.id.right_button);
        // Empty content or an empty right label keeps the text from the layout.
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }
        if (!TextUtils.isEmpty(button2Text)) {
            rightButton.setText(button2Text);
        }
        // Style is applied only when a left label is given; with null or "" the layout's text,
        // background and colour stay.
        if (!TextUtils.isEmpty(onebtnName)) {
            // The label "退出" selects the second background and one text colour; any other
            // non-empty label selects the first background and the other colour.
            if ("退出".equals(onebtnName)) {
                leftButton.setBackgroundResource(R.drawable.ceping_popup_button2);
                leftButton.setTextColor(Color.parseColor("#3C6E18"));
            }else {
                leftButton.setTextColor(Color.parseColor("#A43F16"));
                leftButton.setBackgroundResource(R.drawable.ceping_popup_button1);
            }
            leftButton.setText(onebtnName);
        }
        // A caller's left listener replaces the dismissing default and must close the dialog
        // itself if needed.
        if (onebtnListener != null) {
            leftButton.setOnClickListener(onebtnListener);
        }else {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Without a listener the right button has no handler set here, so a tap leaves the dialog
        // open.
        if (button2Listener != null) {
            rightButton.setOnClickListener(button2Listener);
        }
    }

    /**
     * Sets the right button's label; the name differs from the Builder's withButton2Text, which
     * calls it.
     */
    public void setButton2(String button2Text) {
        this.button2Text = button2Text;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOnebtnName() {
        return onebtnName;
    }

    public void setOnebtnName(String onebtnName) {
        this.onebtnName = onebtnName;
    }

    public void setOnebtnListener(View.OnClickListener onebtnListener) {
        this.onebtnListener = onebtnListener;
    }

    public void setButton2Listener(View.OnClickListener button2Listener) {
        this.button2Listener = button2Listener;
    }

    /**
     * Collects the settings for a CepingSubmitDialog; all of them start as null.
     */
    public static class Builder {
        private Context context;
        private String content;
        private String button2Text;
        private String onebtnName;
        private View.OnClickListener onebtnListener;
        private View.OnClickListener button2Listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withContent(String content) {
            this.content = content;
            return this;
        }
        public Builder withButton2Text(String button2Text) {
            this.button2Text = button2Text;
            return this;
        }
        public Builder withOnebtnName(String onebtnName) {
            this.onebtnName = onebtnName;
            return this;
        }

        public Builder withOnebtnListener(View.OnClickListener onebtnListener) {
            this.onebtnListener = onebtnListener;
            return this;
        }

        public Builder withButton2Listener(View.OnClickListener button2Listener) {
            this.button2Listener = button2Listener;
            return this;
        }

        /**
         * Creates a new dialog on each call, passing along every value including nulls, which
         * onCreate then treats as "keep the layout default".
         */
        public CepingSubmitDialog build() {
            CepingSubmitDialog dialog = new CepingSubmitDialog(context);
            dialog.setContent(content);
            dialog.setButton2(button2Text);
            dialog.setOnebtnName(onebtnName);
            dialog.setOnebtnListener(onebtnListener);
            dialog.setButton2Listener(button2Listener);
            return dialog;
        }
    }
}
