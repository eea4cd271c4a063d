/*
 * Tells a listener when the back key is released, before the input method handles the key, so
 * callers can react to the soft keyboard closing. The constructors only pass through, and the
 * listener comes from setOnKeyBoardHideListener.
 */
package com.elrira.yuwen.double_teacher_live.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class KeyEditText extends AppCompatEditText {
    public KeyEditText(Context context) {
        super(context);
    }

    public KeyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The listener is called without a null check, so it must be set before any back release;
        // returning false leaves the event for the input method.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            super.onKeyPreIme(keyCode, event);
            onKeyBoardHideListener.onKeyBoardHide(keyCode,event);
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    OnKeyBoardHideListener onKeyBoardHideListener;
    public void setOnKeyBoardHideListener(OnKeyBoardHideListener onKeyBoardHideListener) {
        this.onKeyBoardHideListener = onKeyBoardHideListener;
    }

    public interface OnKeyBoardHideListener{
        void onKeyBoardHide(int keyCode, KeyEvent event);
    }
}
