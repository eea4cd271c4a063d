package com.elrira.library.base;

import android.app.Application;

/**
 * The library's initialiser that the app starts from its list of module applications; it hands
 * the running Application to the library.
 */
public class ImpIApplication extends BaseApplication {

    public static Application getInstance() {
        return (Application) getContext();
    }
}
