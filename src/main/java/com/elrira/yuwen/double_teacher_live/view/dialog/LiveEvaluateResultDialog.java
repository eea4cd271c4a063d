/*
 * Shows the result after a lesson has been rated, as a dialog with a close button that is 40
 * percent as wide as the display. The constructor is private, so instances come only from the
 * nested Builder. build copies the collected strings onto the dialog, and initViews later puts the
 * text into the content view.
 */
package com.elrira.yuwen.double_teacher_live.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elrira.yuwen.double_teacher_live.R;

import app.teacher.code.base.BaseDialog2;

public class LiveEvaluateResultDialog extends BaseDialog2 {
    private String text;
    private String subtitle;
    private String thanksText = "感谢你的评价";
    TextView contentView;
    TextView titleView;
    RoundedImageView teacherHeadView;

    private LiveEvaluateResultDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_evaluate_result;
    }

    @Override
    protected void initViews() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width follows the display width in pixels, so a 1920 pixel wide screen gives a 768
        // pixel wide dialog; the height wraps the content.
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.4);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        contentView = findViewById(R.id.content);
        teacherHeadView = findViewById(R.id.teacher_head);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Null or empty text keeps whatever the layout already shows in the content view.
        if (!TextUtils.isEmpty(text)) {
            contentView.setText(text);
        }
    }

    public void setThanksText(String thanksText) {
        this.thanksText = thanksText;
    }

    /**
     * Only stores the value; initViews applies it, so a call after initViews has run changes
     * nothing on screen.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setSubtitle(String subtitle){
        this.subtitle = subtitle;
    }

    /**
     * Collects the dialog's strings and returns a new dialog from build; each setter returns the
     * builder so calls can be chained.
     */
    public static class Builder {
        private String text;
        private String subtitle;
        private String thanksText;
        private Context context;
        private View.OnClickListener clickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setThanksText(String thanks) {
            this.thanksText = thanks;
            return this;
        }

        public Builder setSubtitle(String subtitle){
            this.subtitle = subtitle;
            return this;
        }

        public LiveEvaluateResultDialog build() {
            LiveEvaluateResultDialog dialog = new LiveEvaluateResultDialog(context);
            dialog.setText(this.text);
            dialog.setSubtitle(subtitle);
            dialog.setThanksText(this.thanksText);
            return dialog;
        }
    }
}
