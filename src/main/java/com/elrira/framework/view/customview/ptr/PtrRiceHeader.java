/*
 * Shows the loading_rice layout as the refresh header and plays the frame animation held by its
 * rice_iv image only while a refresh runs. onUIRefreshBegin fetches the drawable and starts it,
 * and onUIRefreshComplete stops it. Detaching from the window stops it and drops the reference.
 * The reset, prepare and position callbacks do nothing, so the pull itself draws no progress.
 */
package com.elrira.framework.view.customview.ptr;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elrira.framework.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrRiceHeader extends FrameLayout implements PtrUIHandler {

    /**
     * Null until the first refresh begins, and null again after detach.
     */
    private AnimationDrawable animationDrawable;
    private ImageView riceImageView;

    public PtrRiceHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PtrRiceHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PtrRiceHeader(Context context) {
        super(context);
        initView();
    }

    private void initView(){
        // Inflated with attachToRoot true, so the layout's children are added to this header and
        // the returned view is this FrameLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.loading_rice, this, true);
        riceImageView = view.findViewById(R.id.rice_iv);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The reference is cleared so that the next onUIRefreshBegin reads the drawable again.
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // rice_iv must hold an AnimationDrawable: any other drawable fails this cast, and a
        // missing drawable makes start() throw NullPointerException.
        animationDrawable  = (AnimationDrawable) riceImageView.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // The null check covers onUIRefreshComplete arriving before any onUIRefreshBegin, or after detach.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }
}
