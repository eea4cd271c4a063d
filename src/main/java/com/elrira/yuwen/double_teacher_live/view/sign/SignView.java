/*
 * Check-in widget: inflates a layout whose tappable icon pulses in scale until playSignGif runs,
 * then plays a GIF once, pops in a star, rotates it while a progress ring fills, and finally hides
 * the whole view. Control runs playSignGif, then the Glide listener, then a delayed showStar, then
 * the star animation's end, then showProgress, then the ring animator's end. The loadStarted flag
 * is shared with onAttachedToWindow so that reattaching does not restart the pulse once the GIF
 * has begun. Icon clicks are forwarded to whatever listener was last set from outside.
 */
package com.elrira.yuwen.double_teacher_live.view.sign;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elrira.yuwen.double_teacher_live.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SignView extends LinearLayout {


    /**
     * Bound from the inflated layout in initView; every method below assumes these are non-null.
     */
    ImageView signIcon;
    CircleProgressBar progressRing;

    ImageView starIcon;
    TextView signText;
    View textLayout;
    TextView nextWinText;
    TextView addText;

    /**
     * Guards initView; each constructor calls it once, so the layout is inflated and the pulse
     * created a single time.
     */
    boolean inflated;

    /**
     * May stay null, in which case icon taps are ignored.
     */
    OnClickListener signClickListener;

    /**
     * Created in startPulse during construction, so onAttachedToWindow and onDetachedFromWindow
     * can use it without a null check.
     */
    ValueAnimator pulseAnimator;

    public SignView(Context context) {
        super(context);
        initView(context);
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SignView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Replaces any earlier listener; passing null disables click forwarding.
     */
    public void  setSignClickListener(OnClickListener listener){
        signClickListener = listener;
    }

    private void initView(Context context){
        if(inflated){
            return;
        }
        inflated = true;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.live_sign_view,this);

        signIcon = findViewById(R.id.iv_1);
        progressRing = findViewById(R.id.ring);
        starIcon = findViewById(R.id.iv_star);
        signText = findViewById(R.id.tv_1);
        textLayout = findViewById(R.id.ll_text2);
        nextWinText = findViewById(R.id.tv_next_win);
        addText = findViewById(R.id.tv_add);

        // The wrapper reads the field at click time, so a listener set after construction still
        // receives clicks.
        signIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(signClickListener != null) {
                    signClickListener.onClick(v);
                }
            }
        });

        // The pulse starts before the view is attached; the isStarted check on attach avoids
        // starting it a second time.
        startPulse();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After playSignGif sets loadStarted, a detach and reattach leaves the icon still instead
        // of pulsing over the GIF.
        if(!loadStarted && !pulseAnimator.isStarted()){
            pulseAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the infinite animator so it does not keep updating the icon while off
        // screen.
        pulseAnimator.cancel();
        super.onDetachedFromWindow();
    }


    private void startPulse(){
        // Scale goes 1 to 0.8 in 1000 ms and back in reverse, so one full breath takes 2 s and
        // repeats forever.
        pulseAnimator = ValueAnimator.ofFloat(1f,0.8f);
        pulseAnimator.setDuration(1000);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setTarget(signIcon);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float s = (float) animation.getAnimatedValue();
                signIcon.setScaleX(s);
                signIcon.setScaleY(s);
            }
        });
        pulseAnimator.start();

    }
    boolean loadStarted = false;
    public void playSignGif(){
        loadStarted = true;
        pulseAnimator.cancel();
        // Cancel leaves the icon at whatever scale it had reached, such as 0.9, so it is reset
        // before the GIF is drawn.
        signIcon.setScaleX(1f);
        signIcon.setScaleY(1f);
        Glide.with(getContext()).load(R.drawable.live_sign).listener(new RequestListener() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                // Returning false lets Glide handle the failure itself.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                GifDrawable gifDrawable = (GifDrawable) resource;
                try{
                    // Reads the GIF decoder through reflection to sum up all frame delays,
                    // so the star is shown once the single GIF loop has finished.
                    Field field = GifDrawable.class.getDeclaredField("state");
                    field.setAccessible(true);
                    Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                    frameLoaderField.setAccessible(true);
                    Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                    gifDecoderField.setAccessible(true);

                    Class clazz = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                    Object state = field.get(resource);
                    Object frameLoader = frameLoaderField.get(state);
                    Object gifDecoder = gifDecoderField.get(frameLoader);
                    Method method = clazz.getDeclaredMethod("getDelay", int.class);
                    method.setAccessible(true);
                    // The GIF plays once, so the summed frame delays give the time until it stops;
                    // for example 20 frames of 50 ms each schedule the star after 1000 ms.
                    gifDrawable.setLoopCount(1);
                    int count = gifDrawable.getFrameCount();
                    int totalDuration = 0;
                    for(int i=0; i< count; ++i){
                        Integer delay = (Integer) method.invoke(gifDecoder,i);
                        totalDuration += delay;
                    }

                    // The delay is counted from when the resource is ready, not from the first
                    // drawn frame.
                    signIcon.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showStar();
                        }
                    },totalDuration);

                }catch ( Exception e){
                    // If any reflective lookup or invoke throws, only the stack trace is printed
                    // and no star is scheduled, though the GIF is still shown.
                    e.printStackTrace();
                }


                // False tells Glide to go on and set the GIF into signIcon.
                return false;
            }
        }).into(signIcon);

    }

    void showStar(){
        // The visibility check makes repeat calls do nothing, so the star sequence plays at most
        // once per view.
        if(starIcon.getVisibility() == View.VISIBLE){
            return;
        }
        starIcon.setVisibility(View.VISIBLE);
        signText.setVisibility(View.VISIBLE);
        textLayout.setVisibility(View.VISIBLE);

        // The star grows from nothing to full size over 1000 ms, once.
        ValueAnimator starAnim = ValueAnimator.ofFloat(0, 1);
        starAnim.setDuration(1000);
        starAnim.setRepeatCount(0);
        starAnim.setTarget(starIcon);
        starAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float s = (float) animation.getAnimatedValue();
                starIcon.setScaleX(s);
                starIcon.setScaleY(s);
            }
        });

        starAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Forces an exact final scale of 1 before the next stage begins.
                starIcon.setScaleX(1);
                starIcon.setScaleY(1);
                showProgress();
            }
        });
        starAnim.start();
    }

    private void showProgress() {
        addText.setVisibility(View.VISIBLE);
        // Turns the star from 0 to about 82.8 degrees, pivoting on its own horizontal centre and
        // half the parent's height; fillAfter keeps the final angle once the animation ends.
        RotateAnimation animation = new RotateAnimation(0, 82.799995f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1000);//设置动画持续时间
        animation.setRepeatCount(0);//设置重复次数
        animation.setFillAfter(true);

        starIcon.startAnimation(animation);

        // ObjectAnimator drives the ring through a setProgress(int) method found by the name
        // "progress", stepping from 0 to 23 over the same 1000 ms as the rotation.
        ObjectAnimator animator = ObjectAnimator.ofInt(progressRing, "progress", 0, 23).setDuration(1000);
        animator.start();
        // Added after start, so onAnimationStart may already have passed; only the end and cancel
        // callbacks matter here.
        animator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {

            }

            @Override public void onAnimationEnd(Animator animation) {
                // Hiding the whole SignView ends the sequence; cancel does the same, so the view
                // disappears either way.
                setVisibility(View.GONE);
            }

            @Override public void onAnimationCancel(Animator animation) {
                setVisibility(View.GONE);
            }

            @Override public void onAnimationRepeat(Animator animation) {

            }
        });
    }


}
