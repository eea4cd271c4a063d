/*
 * Builds a dialog without a title bar from the afinal_dialog layout and keeps its four text views.
 * Callers fill the texts through the Set methods and set the two listeners at any time before a
 * click. Each button reads its listener field only when clicked, runs it, and then dismisses. The
 * two listener classes route onClick to onPositiveClick or onNegativeClick, so a subclass can
 * override either name.
 */
package com.elrira.framework.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elrira.framework.R;

/**
 * A question with a title, a text and two buttons: sure (positive) and cancel (negative). Each
 * button runs its listener, if one is set, and closes the dialog.
 */
public class AFinalDialog extends Dialog {

    /** Callers write the click as onClick or onPositiveClick; either one runs. */
    public abstract static class OnPositiveClickListener {
        public void onClick() {
            onPositiveClick();
        }

        public void onPositiveClick() {
        }
    }

    /** Callers write the click as onClick or onNegativeClick; either one runs. */
    public abstract static class OnNegativeClickListener {
        public void onClick() {
            onNegativeClick();
        }

        public void onNegativeClick() {
        }
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView sureView;
    private final TextView cancelView;
    private OnPositiveClickListener positiveListener;
    private OnNegativeClickListener negativeListener;

    public AFinalDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, because the platform
        // refuses window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.afinal_dialog);
        titleView = (TextView) findViewById(R.id.afinal_dialog_title);
        contentView = (TextView) findViewById(R.id.afinal_dialog_content);
        sureView = (TextView) findViewById(R.id.afinal_dialog_sure);
        cancelView = (TextView) findViewById(R.id.afinal_dialog_cancel);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so the listener set most recently is the one
                // that runs; with none set, the click only closes the dialog.
                if (positiveListener != null) {
                    positiveListener.onClick();
                }
                // Dismissal comes after the listener call, so a listener that throws leaves the
                // dialog open.
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick();
                }
                dismiss();
            }
        });
    }

    public void SetOnPositiveButtonClickListener(OnPositiveClickListener listener) {
        positiveListener = listener;
    }

    public void SetOnNegativeButtonClickListener(OnNegativeClickListener listener) {
        negativeListener = listener;
    }

    public void SetTitle(CharSequence title) {
        titleView.setText(title);
        // An empty or null title hides the title row, so no blank line shows; a later non-empty
        // title makes it visible again.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void SetContent(CharSequence content) {
        contentView.setText(content);
    }

    public void SetSure(CharSequence text) {
        sureView.setText(text);
    }

    public void SetCancel(CharSequence text) {
        cancelView.setText(text);
    }

    /**
     * Shows the dialog passed in, which need not be this one.
     */
    public void Show(Dialog dialog) {
        dialog.show();
    }
}
