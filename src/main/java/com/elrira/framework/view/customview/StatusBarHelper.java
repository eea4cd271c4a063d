/*
 * Keeps a tint switch and a tint colour for one activity and applies them to its window's status
 * bar. Every setter of either value stores it and calls apply, which paints the bar, on Lollipop
 * and later, only while tinting is on. Because apply runs on each change, the order of enabling
 * and colouring does not matter, but until tinting is enabled a colour is only stored.
 * setLightMode and setTranslucent change window flags directly and leave the stored state alone.
 */
package com.elrira.framework.view.customview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elrira.framework.utils.ScreenUtils;

/**
 * Colours an activity's status bar: a tint colour (or a plain drawable's colour) once tinting is
 * enabled, dark status-bar text for light colours, or a translucent bar.
 */
public class StatusBarHelper {
    private final Activity activity;
    private boolean tintEnabled;
    /**
     * Stays transparent until a colour is given, so enabling tinting first paints the bar
     * transparent.
     */
    private int tintColor = Color.TRANSPARENT;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    /** The status bar's measures. */
    public class SystemBarConfig {
        /**
         * Reads the height afresh on each call from the platform's status_bar_height dimension,
         * and gives 0 if that dimension is not found.
         */
        public int getStatusBarHeight() {
            return ScreenUtils.getStatusBarHeight(activity);
        }

        public int getHeight() {
            return getStatusBarHeight();
        }
    }

    public SystemBarConfig getConfig() {
        return new SystemBarConfig();
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        tintEnabled = enabled;
        apply();
    }

    public void setTintEnabled(boolean enabled) {
        setStatusBarTintEnabled(enabled);
    }

    public void setStatusBarTintColor(int color) {
        tintColor = color;
        apply();
    }

    public void setTintColor(int color) {
        setStatusBarTintColor(color);
    }

    /**
     * Turns tinting on before storing the colour, so this single call paints the bar at once.
     */
    public void setStatusBarColor(int color) {
        tintEnabled = true;
        setStatusBarTintColor(color);
    }

    /** Only a plain colour can tint the bar; another drawable leaves it transparent. */
    public void setStatusBarTintDrawable(Drawable drawable) {
        // A null drawable also falls to transparent, since instanceof is false for null.
        setStatusBarTintColor(drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : Color.TRANSPARENT);
    }

    public void setTintDrawable(Drawable drawable) {
        setStatusBarTintDrawable(drawable);
    }

    /** Dark status-bar text and icons, for a light bar. */
    public void setLightMode(boolean light) {
        // Before Android M the light-status-bar flag does not exist, so on older versions this
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit is set or cleared; all other system UI flags keep
            // their values.
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * A dark font means light mode, where dark text sits on a light bar.
     */
    public void setDarkFont(boolean dark) {
        setLightMode(dark);
    }

    public void setTranslucent(boolean translucent) {
        if (translucent) {
            // Separate from the tint: this window flag makes the status bar translucent and lets
            // the content draw beneath it.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public SystemBarConfig apply() {
        if (tintEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The window has to draw the system bar backgrounds for setStatusBarColor to take
            // effect. Turning tinting off later does not restore the earlier colour; apply then
            // only returns the config.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(tintColor);
        }
        return getConfig();
    }
}
