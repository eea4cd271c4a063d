package com.renviren;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.student.yuwen.yimilan.R;

/**
 * Draws the blurred content behind it, then the overlay color, then its children. Until blurTo is
 * called, the controller is a no-op, so drawing and lifecycle calls do nothing.
 */
public class BlurView extends FrameLayout {
    private static final String TAG = BlurView.class.getSimpleName();

    /**
     * Default color for overlay which is used to calculate final blur color.
     */
    @ColorInt
    private static final int DEFAULT_COLOR = Color.TRANSPARENT;

    /**
     * Final color which will be drawn in top of blurred image-background.
     */
    @ColorInt
    private int overlayColor;

    /**
     * Controller that draws the blur of the views behind this one.
     */
    private BlurController blurController = createNoOpController();

    public BlurView(Context context) {
        super(context);
        init(null, 0);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Read some attributes from resources
     */
    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.BlurView, defStyle, 0
        );

        // Index 0 is the first attribute in the BlurView styleable. The transparent default means
        // no tint unless one is set.
        overlayColor = a.getColor(0, DEFAULT_COLOR);

        // The TypedArray must be recycled once read, and must not be used after this.
        a.recycle();

        // A FrameLayout skips onDraw by default. Without this, onDraw, and so onDrawEnd, would
        // never run.
        setWillNotDraw(false);
    }

    /**
     * detect if hardware-acceleration is enabled
     */
    @Override
    public void draw(Canvas canvas) {
        // The order matters: blur first, the overlay over it, then the children on top. If the
        // view is hardware accelerated but this canvas is not, nothing is drawn, not even the
        // children.
        if (canvas.isHardwareAccelerated()) {
            blurController.drawBlurredContent(canvas);
            drawOverlay(canvas);
            super.draw(canvas);
        } else if (!isHardwareAccelerated()) {
            // if application is not hardware accelerated, BlurViews are not able to work
            super.draw(canvas);
        }
    }

    /**
     * Request to release blur controller.
     */
    public void release() {
        blurController.release();
    }

    /**
     * Request to resume blur controller.
     */
    public void resume() {
        blurController.resume();
    }

    public void refresh(){
        invalidate();
    }

    /**
     * Passes the blur enabled state to the blur controller.
     */
    public void setBlurEnabled(boolean pause) {
        // The flag is passed through unchanged; its meaning is the controller's.
        blurController.setBlurEnabled(pause);
    }

    /**
     * Notifies the blur controller that the size of BlurView changed.
     */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        blurController.updateBlurViewSize();
    }

    /**
     * Draw BlurView to canvas
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // This runs inside super.draw, so it comes after the blur and overlay have been drawn.
        blurController.onDrawEnd(canvas);
    }

    /**
     * Draw overlay color on top of the blurred content.
     */
    private void drawOverlay(final Canvas canvas) {
        canvas.drawColor(overlayColor);
    }

    /**
     * Release the blur controller when detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Attaching again does not call resume, so a reattached view stays released until resume()
        // is called.
        release();
    }

    /**
     * Logs an error if the window is not hardware accelerated.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isHardwareAccelerated()) {
            Log.e(TAG, "BlurView can't be used in not hardware-accelerated window!");
        }
    }

    /**
     * Destroys the current BlurController and sets up the new instance.
     */
    private void setBlurController(@NonNull final BlurController blurController) {
        // The old controller is destroyed first, so a repeated blurTo never leaves two controllers
        // working.
        this.blurController.destroy();
        this.blurController = blurController;
    }

    /**
     * Set up overlay color to blurred image-background.
     *
     * @param overlayColor overlay color. Keep {@link Color#TRANSPARENT}
     * to disable.
     */
    public void setOverlayColor(@ColorInt final int overlayColor) {
        this.overlayColor = overlayColor;
        invalidate();
    }

    /**
     * Set up Blur to {@code rootView}.
     *
     * @param rootView root view of BlurView to reflect it.
     */
    public BlurViewBuilder blurTo(final View rootView) {
        final BlurController controller =
                new ViewBlurController(this, rootView);

        setBlurController(controller);

        // In a software window the new controller is released at once, and draw never uses it.
        if (!isHardwareAccelerated()) {
            controller.release();
        }

        // A later blurTo replaces this controller, so a builder kept from an earlier call
        // configures a destroyed one.
        return new BlurViewBuilder(controller);
    }

    /**
     * Helper static nested class to manage settings of BlurView.
     */
    public static class BlurViewBuilder {

        BlurController controller;

        private BlurViewBuilder(final BlurController controller) {
            this.controller = controller;
        }

        /**
         * Set up radius of blur.
         *
         * @param radius radius value.
         */
        public BlurViewBuilder setBlurRadius(float radius) {
            controller.setBlurRadius(radius);
            return this;
        }

        /**
         * Set up algorithm of blur.
         *
         * @param blurAlgorithm algorithm to use.
         */
        public BlurViewBuilder setBlurAlgorithm(final BlurAlgorithm blurAlgorithm) {
            controller.setBlurAlgorithm(blurAlgorithm);
            return this;
        }

        public BlurViewBuilder setFrameClearDrawable(@Nullable Drawable frameClearDrawable) {
            controller.setFrameClearDrawable(frameClearDrawable);
            return this;
        }
    }

    /**
     * Placeholder until blurTo. Destroying it does nothing, so the first setBlurController is
     * harmless.
     */
    private BlurController createNoOpController() {
        return new BlurController() {
            @Override public void drawBlurredContent(Canvas canvas) { }
            @Override public void updateBlurViewSize() { }
            @Override public void onDrawEnd(Canvas canvas) { }
            @Override public void release() { }

            @Override
            public void resume() {

            }

            @Override public void setBlurRadius(float radius) { }
            @Override public void setBlurAlgorithm(BlurAlgorithm algorithm) { }
            @Override public void setFrameClearDrawable(@Nullable Drawable drawable) { }

            @Override
            public void destroy() {

            }

            @Override public void setBlurEnabled(boolean pause) { }
        };
    }
}
