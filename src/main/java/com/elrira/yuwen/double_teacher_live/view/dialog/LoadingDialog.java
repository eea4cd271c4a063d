/*
 * Covers the whole screen with a loading view that has an animated image, an optional message, a
 * title and a back button. The title-and-listener constructor applies a full-screen theme with no
 * title bar and stores both values. onCreate applies them after it inflates the layout at screen
 * size. Each show restarts the animation through Glide, and setLoadingText changes the message
 * once the views exist.
 */
package com.elrira.yuwen.double_teacher_live.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrira.library.util.ScreenUtils;
import com.elrira.yuwen.double_teacher_live.R;

public class LoadingDialog extends Dialog {
    ImageView loadingImage;
    TextView loadingText;
    ImageView backButton;
    TextView titleText;
    View rootView;
    String title;
    View.OnClickListener backListener;

    public LoadingDialog(Context context,String title,View.OnClickListener backListener) {
        this(context,android.R.style.Theme_NoTitleBar_Fullscreen);
        this.title = title;
        this.backListener = backListener;
    }
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizing the layout to the full screen and making the window background fully transparent
        // means only the inflated layout is drawn.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_loading,null);
        setContentView(view,layoutParams);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        loadingImage = findViewById(R.id.iv_loading);
        loadingText = findViewById(R.id.tv_loading);
        titleText = findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(this.title)){
            titleText.setText(this.title);
        }
        backButton = findViewById(R.id.iv_back);
        rootView = findViewById(R.id.root);
        // Touches outside the content do not close the loading screen.
        setCanceledOnTouchOutside(false);
        // Without a listener, the back button gets no click handler.
        if (backListener != null){
            backButton.setOnClickListener(backListener);
        }
    }

    @Override
    public void show() {
        super.show();
        // The image view is looked up again if it is still unset, so Glide has a target.
        if (loadingImage == null){
            loadingImage = findViewById(R.id.iv_loading);
        }
        // The loading drawable is loaded by resource id on every show, so the animation starts
        // over each time the dialog appears again.
        Glide.with(getContext()).load(Integer.valueOf(R.drawable.live_video_loading)).into(loadingImage);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Needs the views created in onCreate; a null or empty text hides the message instead of
     * leaving a blank space.
     */
    public void setLoadingText(String text){
        if (TextUtils.isEmpty(text)){
            loadingText.setVisibility(View.GONE);
        }else {
            loadingText.setText(text);
            loadingText.setVisibility(View.VISIBLE);
        }

    }
}
