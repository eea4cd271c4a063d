/*
 * Builds a dialog without a title bar from the dialog_normal_common layout, with a title, a text,
 * an OK button and a cancel button. The setters change texts, colours, visibility and
 * outside-touch behaviour and can be called in any order. The one listener is read only at click
 * time, and it receives onOkClick or onCancelClick before the dialog is dismissed.
 */
package com.elrira.framework.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elrira.framework.R;

/**
 * A notice with an OK button and, unless setOnlyOk is called, a cancel button; each button tells
 * the listener and closes the dialog. The setters return the dialog so that calls chain.
 */
public class NormalCommonDialog extends Dialog {

    public interface OnClickBtnListener {
        void onCancelClick();

        void onOkClick();
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView okView;
    private final TextView cancelView;
    private OnClickBtnListener listener;

    public NormalCommonDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, because the platform
        // refuses window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_normal_common);
        titleView = (TextView) findViewById(R.id.normal_dialog_title);
        contentView = (TextView) findViewById(R.id.normal_dialog_content);
        okView = (TextView) findViewById(R.id.normal_dialog_ok);
        cancelView = (TextView) findViewById(R.id.normal_dialog_cancel);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, either button only closes the dialog; because dismiss
                // follows the callback, a callback that throws leaves the dialog open.
                if (listener != null) {
                    listener.onOkClick();
                }
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick();
                }
                dismiss();
            }
        });
    }

    /**
     * Only hides the cancel button, and no method here shows it again.
     */
    public NormalCommonDialog setOnlyOk() {
        cancelView.setVisibility(View.GONE);
        return this;
    }

    public NormalCommonDialog setTitleTxt(CharSequence title) {
        titleView.setText(title);
        // Unlike the content, setting a title always makes its view visible, even when the text is
        // empty.
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public NormalCommonDialog setContentTxt(CharSequence content) {
        contentView.setText(content);
        return this;
    }

    public NormalCommonDialog setContentColor(int color) {
        contentView.setTextColor(color);
        return this;
    }

    public NormalCommonDialog setBtnOkText(CharSequence text) {
        okView.setText(text);
        return this;
    }

    public NormalCommonDialog setBtnOkColor(int color) {
        okView.setTextColor(color);
        return this;
    }

    public NormalCommonDialog setBtnCancelText(CharSequence text) {
        cancelView.setText(text);
        return this;
    }

    public NormalCommonDialog setBtnCancelColor(int color) {
        cancelView.setTextColor(color);
        return this;
    }

    /**
     * True closes the dialog when the user touches outside its window; a dialog closed that way
     * calls neither listener method.
     */
    public NormalCommonDialog setTouchOutsideDismiss(boolean dismiss) {
        setCanceledOnTouchOutside(dismiss);
        return this;
    }

    public NormalCommonDialog setOnClickBtnListener(OnClickBtnListener listener) {
        this.listener = listener;
        return this;
    }
}
