/*
 * Header view for the pull frame: it inflates a layout holding one image and plays that image's
 * frame animation while a refresh runs. The frame calls the PtrUIHandler methods, but only refresh
 * begin and refresh complete do any work. Detaching from the window stops the animation and drops
 * the reference.
 */
package com.elrira.yuwen.livelibrary.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elrira.yuwen.livelibrary.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrRiceHeader extends FrameLayout implements PtrUIHandler {
    private AnimationDrawable animationDrawable;

    private ImageView imageView;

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

    private void initView() {
        // Attaches the inflated layout to this view as its child.
        View view= LayoutInflater.from(getContext()).inflate(R.layout.live_loading_rice, this, true);
        imageView=view.findViewById(R.id.rice_iv);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(animationDrawable!=null){
            animationDrawable.stop();
            animationDrawable=null;
        }
    }

    /**
     * Nothing to reset; the image keeps whatever frame it stopped on.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // The image's drawable must be an AnimationDrawable or this cast throws; it is re-read on
        // every refresh, so a drawable swapped in later is picked up.
        animationDrawable= (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    /**
     * The null check covers a call arriving before onUIRefreshBegin has run or after detach has cleared the
     * field.
     */
    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if(animationDrawable!=null){
            // Only stops the animation; the reference stays until the next refresh begin
            // overwrites it or detach clears it.
            animationDrawable.stop();
        }
    }

    /**
     * Pull progress is ignored, so the image does not react while the user is still dragging.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }
}
