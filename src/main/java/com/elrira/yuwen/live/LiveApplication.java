package com.elrira.yuwen.live;

import android.app.Application;

import com.elrira.library.base.AppInitializer;

public class LiveApplication implements AppInitializer {

    /**
     * Null until init runs; getInstance returns whatever init stored last.
     */
    private static Application application;

    public static synchronized Application getInstance(){
        return application;
    }

    @Override
    public void init(Application application) {
        LiveApplication.application = application;
    }

    void setUserInfo(){}

    void clearUserInfo(){}
}
