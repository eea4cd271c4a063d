/*
 * Watches the system auto-rotate setting and forwards each change to a RotationListener. The
 * constructor reads the content resolver from VideoApplication.application, so that must be set
 * first. Callers must pair registerObserver with unregisterObserver.
 */
package com.elrira.video.observer;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.elrira.video.VideoApplication;

public class RotationObserver extends ContentObserver {

    ContentResolver resolver;
    RotationListener listener;
    /**
     * Public, static and mutable, starting at 1; nothing in this class reads or writes it.
     */
    public static int defaultState = 1;

    public RotationObserver(Handler handler, RotationListener listener) {
        super(handler);
        this.listener = listener;
        resolver = VideoApplication.application.getContentResolver();
    }

    //自动旋转设置变化时调用此方法
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // With a null listener the change is observed but nothing is notified.
        if (listener != null)
            listener.onRotationChanged(selfChange);
    }

    public void registerObserver() {
        // Passing false means only this exact settings URI triggers onChange, not URIs below it.
        resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
    }

    public void unregisterObserver() {
        resolver.unregisterContentObserver(this);
    }

    public interface RotationListener {
        void onRotationChanged(boolean isChanged);
    }
}
