/*
 * Shows the gold-bean reward that follows an evaluation, with a single done button. The Builder
 * copies the reward count, the button type and the listener into a new dialog. onCreate reads them
 * on the first show to choose what is displayed and which image the button uses. The dialog is not
 * cancelable, so it closes through the button's default action or through whatever a custom
 * listener does.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

/**
 * 测评金豆提示
 */
public class CepingGoldDialog extends AlertDialog {
    /**
     * Kept as text; null, "" and "0" all count as no reward.
     */
    private String goldCount;
    /**
     * Only "1" is checked for; any other value, including null, selects the plain button.
     */
    private String doneButtonType;
    private Context Context;

    private View.OnClickListener oneButtonClickListener;

    private CepingGoldDialog(Context context) {
        super(context);
        this.Context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setContentView(R.layout.ceping_gold_dialog_layout);
        window.setAttributes(lp);
        // The back key does not close this dialog.
        setCancelable(false);
        ImageView doneButton  =findViewById(R.id.done_button);
        TextView goldCountTv = findViewById(R.id.gold_count_tv);
        TextView tipsTv = findViewById(R.id.tips_tv);
        TextView mibiTv = findViewById(R.id.mibi_tv);
        // The check compares text, so "5" is shown as "+5", while "00" is not equal to "0" and
        // would be shown as "+00".
        if (TextUtils.isEmpty(goldCount) || "0".equals(goldCount)) {
            goldCountTv.setVisibility(View.GONE);
            mibiTv.setVisibility(View.GONE);
        }else {
            goldCountTv.setVisibility(View.VISIBLE);
            mibiTv.setVisibility(View.VISIBLE);
            goldCountTv.setText("+"+goldCount);
        }
        // Type "1" shows the go-next image and the tips line; every other type shows the standard
        // image and hides the tips.
        if ("1".equals(doneButtonType)) {
            doneButton.setImageResource(R.drawable.ceping_popup_gonext);
            tipsTv.setVisibility(View.VISIBLE);
        }else {
            doneButton.setImageResource(R.drawable.ceping_popup_button);
            tipsTv.setVisibility(View.GONE);
        }
        // A custom listener fully replaces the dismissing default, so with one set the dialog
        // stays open unless that listener dismisses it.
        if (oneButtonClickListener != null) {
            doneButton.setOnClickListener(oneButtonClickListener);
        }else {
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    public void setDoneButtonType(String doneButtonType) {
        this.doneButtonType = doneButtonType;
    }

    /**
     * Must be set before the first show, since onCreate binds the button only once.
     */
    public void setOneButtonClickListener(View.OnClickListener oneButtonClickListener) {
        this.oneButtonClickListener = oneButtonClickListener;
    }

    public void setGoldCount(String goldCount) {
        this.goldCount = goldCount;
    }

    public static class Builder {
        private Context context;
        private String goldCount;
        private String doneButtonType;
        private View.OnClickListener oneButtonListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withGoldCount(String goldCount) {
            this.goldCount = goldCount;
            return this;
        }
        public Builder withDoneButtonType(String doneButtonType) {
            this.doneButtonType = doneButtonType;
            return this;
        }

        public Builder withOneButtonListener(View.OnClickListener listener) {
            this.oneButtonListener = listener;
            return this;
        }
        /**
         * Every value may be left null; build then gives a dialog with no reward line, the
         * standard button image and a button that only dismisses.
         */
        public CepingGoldDialog build() {
            CepingGoldDialog dialog = new CepingGoldDialog(context);
            dialog.setGoldCount(goldCount);
            dialog.setDoneButtonType(doneButtonType);
            dialog.setOneButtonClickListener(oneButtonListener);
            return dialog;
        }

    }
}
