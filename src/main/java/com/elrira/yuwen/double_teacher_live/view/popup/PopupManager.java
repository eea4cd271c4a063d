/*
 * Builds and shows one popup window at a time from a layout resource. The builder, the inflated
 * view, the PopupWindow and the dimmed activity window are kept in static fields that every
 * instance shares. A caller gets the builder from getBuilder, chains options, calls create to
 * inflate the layout, build the window and fire the init listener, and then places the popup with
 * a show method on the returned manager. Any close runs the builder's onDismiss, which calls
 * dismissAll to restore alpha and clear the statics. A second create overwrites the statics, so
 * the show and size methods act on the latest popup.
 */
package com.elrira.yuwen.double_teacher_live.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.FloatRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗管理类
 */
public class PopupManager {

    /**
     * The shared builder returned by getBuilder; it is replaced by a fresh one whenever a manager
     * is constructed.
     */
    protected static PopupBuilder builder;
    protected static View contentView;
    protected static PopupWindow popupWindow;
    /**
     * The activity window whose alpha was lowered for dimming, kept so dismissAll can set the
     * alpha back.
     */
    protected static Window window;

    /**
     * create constructs a manager, so every create leaves a new default builder in the static
     * field and options do not carry over to the next getBuilder call.
     */
    public PopupManager() {
        builder = new PopupBuilder();
    }

    /**
     * Makes the first builder when none exists; later calls return the same builder until a
     * manager is constructed.
     */
    public static PopupBuilder getBuilder() {
        if (builder == null) {
            builder = new PopupBuilder();
        }
        return builder;
    }

    /**
     * Holds the options for the next popup and, once it has made one, acts as that popup's dismiss
     * listener.
     */
    public static class PopupBuilder implements PopupWindow.OnDismissListener {
        private Context context;
        @LayoutRes
        private int layoutId;
        private int width;
        private int height;
        private boolean touchable = true;
        private boolean focusable = true;
        private boolean outsideTouchable = true;
        private Drawable background;
        @StyleRes
        private int animationStyle;
        private PopupInitListener showListener;
        private boolean dimBackground = false;
        /**
         * Read only when dimBackground is on; it becomes the activity window's alpha, and any
         * value outside 0 to 1 falls back to 0.7.
         */
        private float dimAmount = 1.0f;

        /**
         * This builder's options stay in use here even though the manager's constructor has
         * already put a new builder in the static field.
         */
        public PopupManager create(Context context) {
            this.context = context;
            PopupManager manager = new PopupManager();
            initPopup();
            // 此时可用，且当前界面可找到(findViewById等)到id的弹窗View
            if (showListener != null && layoutId != 0) {
                showListener.onInit(popupWindow, contentView, layoutId);
            }
            return manager;
        }

        /**
         * If either size is left at 0 the window wraps its content; any other pair, including
         * WRAP_CONTENT's -2, goes straight to PopupWindow.
         */
        private void initPopup() {
            if (layoutId != 0) {
                contentView = LayoutInflater.from(context).inflate(layoutId, null);
            }
            if (width == 0 || height == 0) {
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                popupWindow = new PopupWindow(contentView, width, height);
            }
            popupWindow.setTouchable(touchable);
            popupWindow.setFocusable(focusable);
            popupWindow.setOutsideTouchable(outsideTouchable);
            if (background != null) {
                popupWindow.setBackgroundDrawable(background);
            } else {
                popupWindow.setBackgroundDrawable(new ColorDrawable());
            }

            // A value of -1 leaves the animation style untouched; any other value, including the
            // default 0, is applied.
            if (animationStyle != -1) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            // After a wrap-content build the view is measured, and the measured size is written
            // back into this builder's width and height.
            if (width == 0 || height == 0) {
                measureView(contentView);
                width = popupWindow.getContentView().getMeasuredWidth();
                height = popupWindow.getContentView().getMeasuredHeight();
            }

            // With dimming on, the context must be an Activity or this cast throws. A null context
            // passes the cast and skips dimming.
            Activity activity = dimBackground ? (Activity) context : null;
            if (activity != null && dimBackground) {
                float tempDimAmount = (dimAmount >= 0.0f && dimAmount <= 1.0f) ?
                    dimAmount : 0.7f;
                window = activity.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = tempDimAmount;
                window.setAttributes(params);
            }
            // Registering this builder makes every way the popup closes end in dismissAll.
            popupWindow.setOnDismissListener(this);
            popupWindow.update();
        }

        @Override
        public void onDismiss() {
            dismissAll();
        }

        private void measureView(View view) {
            // (1 << 30) - 1, which is 1073741823, is the largest size a MeasureSpec can carry, so
            // AT_MOST with it lets the view take its natural size in both directions.
            view.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
        }

        public PopupBuilder setLayout(@LayoutRes int layoutId) {
            // Clears the previous view, so a builder left with layout 0 does not reuse the
            // previous popup's content.
            PopupManager.contentView = null;
            this.layoutId = layoutId;
            return this;
        }

        public PopupBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupBuilder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        /**
         * 是否改变背景透明度
         */
        public PopupBuilder setDimBackground(boolean dimBackground) {
            this.dimBackground = dimBackground;
            return this;
        }

        /**
         * 透明度 0 ~ 1之间
         */
        public PopupBuilder setDimAmount(@FloatRange(from = 0.0f, to = 1.0f) float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public PopupBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupBuilder setTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        public PopupBuilder setAnimationStyle(@StyleRes int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public PopupBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupBuilder setShowListener(PopupInitListener listener) {
            showListener = listener;
            return this;
        }
    }

    /**
     * Returns 0 while no popup is held (none created, or closed). Otherwise it returns the explicit
     * size, or the size measured during create.
     */
    public int getContentWidth() {
        if (popupWindow == null) {
            return 0;
        }
        int popupWidth = popupWindow.getWidth();
        return popupWidth > 0 ? popupWidth : contentView.getMeasuredWidth();
    }

    /**
     * Follows the same rule as getContentWidth for height; a WRAP_CONTENT window reports -2, so
     * the measured height is used.
     */
    public int getContentHeight() {
        if (popupWindow == null) {
            return 0;
        }
        int popupHeight = popupWindow.getHeight();
        return popupHeight > 0 ? popupHeight : contentView.getMeasuredHeight();
    }

    /**
     * A GONE target has no usable position, so the popup goes to the window's top-left corner;
     * otherwise the popup's top edge is placed at the target's bottom edge.
     */
    public PopupManager showBelow(View targetView) {
        if (targetView.getVisibility() == View.GONE) {
            popupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            targetView.getLocationOnScreen(location);
            if (popupWindow != null) {
                popupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, location[0],
                    location[1] + targetView.getHeight());
            }
        }
        return this;
    }

    public PopupManager showAbove(View targetView) {
        if (targetView.getVisibility() == View.GONE) {
            popupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            targetView.getLocationOnScreen(location);
            if (popupWindow != null) {
                // Offsets by the popup's height, for example y 200 with popup height 80 gives 120.
                popupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, location[0],
                    location[1] - getContentHeight());
            }
        }
        return this;
    }

    /**
     * Puts the popup's right edge at the target's left edge: a target at x 500 and a popup 120
     * wide give x 380.
     */
    public PopupManager showLeft(View targetView) {
        if (targetView.getVisibility() == View.GONE) {
            popupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            targetView.getLocationOnScreen(location);
            if (popupWindow != null) {
                popupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY,
                    location[0] - getContentWidth(), location[1]);
            }
        }
        return this;
    }

    /**
     * Puts the popup's left edge at the target's right edge, level with the target's top.
     */
    public PopupManager showRight(View targetView) {
        if (targetView.getVisibility() == View.GONE) {
            popupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            targetView.getLocationOnScreen(location);
            if (popupWindow != null) {
                popupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY,
                    location[0] + targetView.getWidth(), location[1]);
            }
        }
        return this;
    }

    /**
     * Uses PopupWindow's own drop-down placement beneath the anchor.
     */
    public PopupManager showAsDropDown(View anchor) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor);
        }
        return this;
    }

    /**
     * For a visible target, BOTTOM gravity with zero offsets places the popup along the bottom of
     * the window.
     */
    public PopupManager showAtBottom(View targetView) {
        if (targetView.getVisibility() == View.GONE) {
            popupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            targetView.getLocationOnScreen(location);
            if (popupWindow != null) {
                popupWindow.showAtLocation(targetView, Gravity.BOTTOM, 0, 0);
            }
        }
        return this;
    }

    /**
     * Shows the popup at the given offsets, which are read against the gravity; does nothing while
     * no popup is held.
     */
    public PopupManager showAt(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    /**
     * Returns null while no popup is held, even if a view has been inflated.
     */
    public static View getContentView() {
        if (popupWindow == null) {
            return null;
        }
        return contentView;
    }

    public static PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * 销毁Popup
     */
    public static void dismissAll() {
        // Alpha goes back to 1, fully opaque, before the popup closes.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1.0f;
            window.setAttributes(params);
        }
        // A popup that is already closed is skipped, so calling this from onDismiss does not
        // dismiss it a second time.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Lets go of the closed popup and the activity's window, so the activity is not kept alive.
        window = null;
        popupWindow = null;
        contentView = null;
    }

    /**
     * Called from create with the new window, its inflated view and the layout id, and only when a
     * layout was set.
     */
    public interface PopupInitListener {
        void onInit(PopupWindow popupWindow, View contentView, int resId);
    }
}
