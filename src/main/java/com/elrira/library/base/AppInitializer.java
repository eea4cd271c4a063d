/*
 * Hook that receives the Application to run one-time setup.
 */
package com.elrira.library.base;

import android.app.Application;

public interface AppInitializer {
    void init(Application context);
}
