/*
 * Application subclass whose onCreate runs only the platform's default startup.
 */
package com.elrira.yuwen.live;

import android.app.Application;

public class LiveModuleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
