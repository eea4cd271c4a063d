/*
 * Pull-to-refresh header that plays a frame animation while a refresh runs. The containing
 * PtrFrameLayout calls onUIRefreshBegin, which takes the image view's drawable and starts it, and
 * onUIRefreshComplete, which stops it. Detaching from the window also stops it and drops the
 * reference.
 */
package app.elrira.code.view.customerView.ptr;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.student.yuwen.yimilan.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 描述：刷新
 */

public class PtrRiceHeader extends FrameLayout implements PtrUIHandler{

    private ImageView loadingImage;
    private AnimationDrawable animationDrawable;

    public PtrRiceHeader(Context context,  AttributeSet attrs) {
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
        View view=LayoutInflater.from(getContext()).inflate(R.layout.loading_rice,this,true);
        loadingImage=(ImageView) view.findViewById(R.id.rice_iv);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running animation once the view leaves the window; nulling the field lets
        // onUIRefreshComplete skip it.
        if(animationDrawable!=null){
            animationDrawable.stop();
            animationDrawable=null;
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // The drawable of rice_iv in loading_rice must be an AnimationDrawable or this cast
        // throws. It is fetched again on each refresh, so a replaced drawable is still picked up.
        animationDrawable=(AnimationDrawable) loadingImage.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        // The field is null before the first refresh and after a detach, hence the check.
        if(animationDrawable!=null){
            animationDrawable.stop();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean b, byte b1, PtrIndicator indicator) {

    }

}
