package com.elrira.framework.utils;

import android.app.Application;

import com.elrira.framework.common.ApplicationClasses;

/**
 * Gives the running Application, once per process, to the common module initialisers
 * (ApplicationClasses.commonApplications); every screen calls it, so the modules are ready
 * whichever screen starts first.
 */
public class AppInitializer {
    private static boolean initialized;

    public static synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        for (String name : ApplicationClasses.commonApplications) {
            try {
                ((com.elrira.library.base.AppInitializer) Class.forName(name).newInstance()).init(application);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
    }
}
