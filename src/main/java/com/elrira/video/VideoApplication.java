package com.elrira.video;

import android.app.Application;

import com.elrira.library.base.AppInitializer;

/** The video module's initialiser: it keeps the Application, which RotationObserver reads. */
public class VideoApplication implements AppInitializer {
    public static Application application;

    @Override
    public void init(Application context) {
        application = context;
    }
}
