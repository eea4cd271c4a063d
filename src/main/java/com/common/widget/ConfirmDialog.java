package com.common.widget;

import android.app.Dialog;
import android.content.Context;

import com.elrira.framework.view.customview.AFinalDialog;

/**
 * The question dialog of {@link AFinalDialog} with the member names that these callers use.
 */
public class ConfirmDialog extends AFinalDialog {

    /** A positive listener written as onPositive. */
    public abstract static class OnPositiveListener extends OnPositiveClickListener {
        @Override
        public void onPositiveClick() {
            onPositive();
        }

        public abstract void onPositive();
    }

    /** A negative listener written as onNegative; this dialog asks for no reason, so option is null. */
    public abstract static class OnNegativeListener extends OnNegativeClickListener {
        @Override
        public void onNegativeClick() {
            onNegative(null);
        }

        public abstract void onNegative(String option);
    }

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public void setTitle(CharSequence title) {
        SetTitle(title);
    }

    public void setMessage(CharSequence message) {
        SetContent(message);
    }

    public void setPositiveText(CharSequence text) {
        SetSure(text);
    }

    public void setNegativeText(CharSequence text) {
        SetCancel(text);
    }

    public void show(Dialog dialog) {
        Show(dialog);
    }
}
