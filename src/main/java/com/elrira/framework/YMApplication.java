package com.elrira.framework;

import android.app.Application;

import com.elrira.library.base.AppInitializer;

/** The framework module's initialiser: it hands on the Application that AppLike gives it. */
public class YMApplication implements AppInitializer {
    private static Application instance;

    @Override
    public void init(Application context) {
        instance = context;
    }

    public static Application getInstance() {
        return instance;
    }
}
