package com.elrira.library.util;

import android.content.Context;

import com.elrira.framework.utils.ToastUtils;
import com.elrira.library.R;

/**
 * The toasts of {@link ToastUtils}, with a tick or a cross beside the text for right and wrong answers.
 */
public class ToastUtil extends ToastUtils {

    public static void showRightImageToast(Context context, CharSequence text) {
        showCachedIconToast(context, text, R.drawable.answer_question_right_answer_icon);
    }

    public static void showWrongImageToast(Context context, CharSequence text) {
        showCachedIconToast(context, text, R.drawable.answer_question_wrong_answer_icon);
    }
}
