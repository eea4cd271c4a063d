package com.elrira.library.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.elrira.library.net.ServerConfig;

/**
 * The library's start-up step: keeps the application's context for the library's helpers, and
 * tells whether the build is debuggable and which server environment the requests use.
 */
public class BaseApplication implements AppInitializer {
    public static Context context;

    @Override
    public void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebug() {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static ServerConfig.ApiEnv getApiType() {
        return ServerConfig.getApiEnv();
    }
}
