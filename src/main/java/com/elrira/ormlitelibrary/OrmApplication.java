package com.elrira.ormlitelibrary;

import android.app.Application;

import com.elrira.library.base.AppInitializer;

/**
 * The database module's initialiser: keeps the running Application, from which the database
 * helper and the user preferences are opened.
 */
public class OrmApplication implements AppInitializer {
    private static Application instance;

    @Override
    public void init(Application application) {
        instance = application;
    }

    public static Application getInstance() {
        return instance;
    }
}
