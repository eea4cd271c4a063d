/*
 * Shows toasts with custom layouts. showText and showCachedIconToast each reuse one lazily built
 * Toast kept in a static field, so repeated calls rewrite the text, and the icon, of the same
 * toast instead of stacking new ones. showIconToast inflates a fresh long-duration toast on every
 * call. cancelToasts clears both cached references, so the next call builds them again.
 */
package com.elrira.framework.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrira.framework.R;

/**
 * 公共提示框
 */
public class ToastUtils {
    /**
     * Built with the Context from the first showText call. It and that Context stay referenced
     * until cancelToasts clears the field.
     */
    private static Toast textToast;
    private static Toast iconToast;

    // 显示文字
    public static void showText(Context context, CharSequence text) {

        if (textToast == null) {
            textToast = new Toast(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.toast_layout, null);
            textToast.setView(layout);
            textToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        }
        // Set on every call, not only when built, so the cached toast is always short.
        textToast.setDuration(Toast.LENGTH_SHORT);
        TextView textView = (TextView) textToast.getView().findViewById(R.id.text0);
        textView.setText(text);
        textToast.show();

    }

    /** showText under the names that other callers use. */
    public static void show(Context context, CharSequence text) {
        showText(context, text);
    }

    public static void showToast(Context context, CharSequence text) {
        showText(context, text);
    }

    public static void showMessage(Context context, CharSequence text) {
        showText(context, text);
    }

    /**
     * An img_res of -1 hides the icon view. Any other value is shown with setImageResource.
     */
    public static void showIconToast(Context context, CharSequence text, int img_res) {
        Toast toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mToastLayout = inflater.inflate(R.layout.toast_recharge_iconlayout, null);
        toast.setView(mToastLayout);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        TextView textView = (TextView) mToastLayout.findViewById(R.id.text0);
        if (img_res == -1) {
            mToastLayout.findViewById(R.id.toast_icon).setVisibility(View.GONE);
        } else {
            ImageView imageView = (ImageView) mToastLayout.findViewById(R.id.toast_icon);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(img_res);
        }
        textView.setText(text);
        toast.show();
    }

    public static void cancelToasts() {
        if (textToast != null) {
            textToast = null;
        }

        if (iconToast != null) {
            iconToast = null;
        }
    }

    public static void showCachedIconToast(Context context, CharSequence text, int img_res) {

        // Uses toast_icon_layout and a short duration, unlike showIconToast's
        // toast_recharge_iconlayout and long duration.
        if (iconToast == null) {
            iconToast = new Toast(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.toast_icon_layout, null);
            iconToast.setView(layout);
            iconToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        }

        iconToast.setDuration(Toast.LENGTH_SHORT);
        TextView textView = (TextView) iconToast.getView().findViewById(R.id.text0);
        // Visibility is set on every call because the cached view keeps its previous state. A -1
        // call after an icon call must hide the icon again.
        if (img_res == -1) {
            iconToast.getView().findViewById(R.id.toast_icon).setVisibility(View.GONE);
        } else {
            ImageView imageView = (ImageView) iconToast.getView().findViewById(R.id.toast_icon);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(img_res);
        }

        textView.setText(text);
        iconToast.show();
    }
}
