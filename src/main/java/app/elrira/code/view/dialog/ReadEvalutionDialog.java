/*
 * Shows a dialog with a title, a body text that can have one substring highlighted, a main button
 * and an optional close icon. Callers configure it through the nested Builder, which copies its
 * values into the dialog's private fields. onCreate then reads those fields once and binds them
 * into the dialog_read_evalution layout. Android runs onCreate on the first show(), so every value
 * must be set before the dialog is first shown. Later setter calls do not update views that are
 * already bound.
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

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.SpanUtils;

public class ReadEvalutionDialog extends AlertDialog {

    /**
     * Listener for the main done button; when null, this class attaches no listener to the button.
     */
    private View.OnClickListener onebtnListener;

    /**
     * Listener for the close icon; a non-null value also makes the icon visible in onCreate.
     */
    private View.OnClickListener button2Listener;

    private String title;
    private String content;
    private String onebtnName;
    private String lightText;
    private Context Context;

    /**
     * Private, so instances come only from Builder.build().
     */
    private ReadEvalutionDialog(Context context) {
        super(context);
        Context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setContentView(R.layout.dialog_read_evalution);
        window.setAttributes(lp);

        TextView titleTv = window.findViewById(R.id.title_tv);
        TextView contentTv = window.findViewById(R.id.content_tv);
        TextView doneTv = window.findViewById(R.id.done_tv);
        // The close icon's id resolves through com.elrira.video.R while the layout comes from the
        // app's own R class.
        View close_iv = (View) window.findViewById(com.elrira.video.R.id.close_iv);
        // Null or empty content leaves the layout's own text in place. When lightText is also set,
        // the body is built by SpanUtils.highlight with a fixed color; otherwise it is shown
        // plain.
        if (!TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(lightText)) {
                contentTv.setText(SpanUtils.highlight(Color.parseColor("#FFA73A"), content, lightText));
            } else {
                contentTv.setText(content);
            }
        }
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        // A null or empty button name keeps the label from the layout.
        if (!TextUtils.isEmpty(onebtnName)) {
            doneTv.setText(onebtnName);
        }
        if (onebtnListener != null) {
            doneTv.setOnClickListener(onebtnListener);
        }

        // The icon is only made visible here; without a listener its visibility stays as the
        // layout defines it.
        if (button2Listener != null) {
            close_iv.setVisibility(View.VISIBLE);
            close_iv.setOnClickListener(button2Listener);
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLightText(String lightText) {
        this.lightText = lightText;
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
     * Collects the dialog's values and hands them to a new dialog in build().
     */
    public static class Builder {

        private View.OnClickListener onebtnListener;

        private View.OnClickListener button2Listener;

        private String title;
        private String content;
        private String onebtnName;
        private String lightText;
        private Context context;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The argument is kept in the builder's title field, but build() passes that field to
         * setContent, so the value still ends up as the dialog body. The same crossing happens for
         * withTitle, withOnebtnName and withLightText.
         */
        public Builder withContent(String title) {
            this.title = title;
            return this;
        }

        public Builder withTitle(String content) {
            this.content = content;
            return this;
        }

        /**
         * Example: withOnebtnName("OK") stores "OK" in lightText, and build() calls
         * setOnebtnName(lightText), so the button reads OK.
         */
        public Builder withOnebtnName(String lightText) {
            this.lightText = lightText;
            return this;
        }

        public Builder withLightText(String onebtnName) {
            this.onebtnName = onebtnName;
            return this;
        }

        public Builder withOnebtnListener(View.OnClickListener onebtnListener) {
            this.onebtnListener = onebtnListener;
            return this;
        }

        public Builder withButton2Listener(View.OnClickListener onebtnListener) {
            this.button2Listener = onebtnListener;
            return this;
        }

        /**
         * Each call creates a new dialog from the current builder values, so one builder can
         * produce several dialogs.
         */
        public ReadEvalutionDialog build() {
            ReadEvalutionDialog dialog = new ReadEvalutionDialog(context);
            dialog.setContent(title);
            dialog.setTitle(content);
            dialog.setLightText(onebtnName);
            dialog.setOnebtnName(lightText);
            dialog.setOnebtnListener(onebtnListener);
            dialog.setButton2Listener(button2Listener);
            return dialog;
        }
    }
}
