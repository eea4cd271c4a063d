/*
 * Shows a loading dialog with a frame animation and an optional caption on a transparent window.
 * onCreate inflates the layout and caches both views. show() starts the animation once the window
 * content exists, and dismiss() stops it before closing. Captions set through showText need tvTxt,
 * which exists only after the first show.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrira.framework.R;

public class RiceCakeLoading extends AlertDialog {

    private ImageView ivLoading;
    private TextView tvTxt;

    public RiceCakeLoading(Context context) {
        // Theme 0 lets AlertDialog pick its default theme.
        this(context, 0);
    }

    public RiceCakeLoading(Context context, int themeResId) {
        super(context, themeResId);
    }

    public RiceCakeLoading(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rice_cake_loading);
        ivLoading = findViewById(R.id.iv_loading);
        tvTxt = findViewById(R.id.tv_loading);
        // Tapping outside does not close the dialog; the back key is left to the cancelable
        // setting.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void show() {
        // super.show() comes first because onCreate runs inside the first show, and that is where
        // the views are found. The null check looks the image up again if it is still missing, and
        // the cast below requires its drawable to be an AnimationDrawable.
        super.show();
        if (ivLoading == null) {
            ivLoading = findViewById(R.id.iv_loading);
        }
        ((AnimationDrawable) ivLoading.getDrawable()).start();
    }

    @Override
    public void dismiss() {
        // These checks let dismiss run even before the dialog was ever created.
        if(ivLoading != null && ivLoading.getDrawable() != null) {
            ((AnimationDrawable) ivLoading.getDrawable()).stop();
        }
        super.dismiss();
    }

    public void showText(String txt) {
        // Null or empty text hides the caption; for example, showText("") hides it and
        // showText("Loading") shows it.
        if (TextUtils.isEmpty(txt)) {
            tvTxt.setVisibility(View.GONE);
        } else {
            tvTxt.setText(txt);
            tvTxt.setVisibility(View.VISIBLE);
        }
    }
}
