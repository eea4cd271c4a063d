/*
 * Resolves Android resource ids by name at run time, using reflection on the R$layout, R$drawable,
 * R$id, R$string, R$attr and R$mipmap classes of one package. The first getInstance call builds
 * the shared instance, and its constructor loads those classes into static fields. Each getXxxId
 * method then reads the named public static int field from the matching class. It returns -1 when
 * the field cannot be read and throws IllegalArgumentException when the class was never loaded.
 */
package com.elrira.framework.utils;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

public class ResourceHelper {

    /**
     * Starts non-null, so getInstance keeps this package and uses the Context's package name only
     * if this field is null.
     */
    private static String packageName = "com.student.yuwen.elrira";

    private static ResourceHelper instance = null;

    private static Class<?> layoutClass = null;
    private static Class<?> drawableClass = null;
    private static Class<?> idClass = null;
    private static Class<?> stringClass = null;
    private static Class<?> attrClass = null;
    private static Class<?> mipmapClass = null;

    /**
     * The Context is read only on the first call; later calls return the existing instance
     * whatever Context they pass.
     */
    public static ResourceHelper getInstance(Context ctx) {
        if (instance == null) {
            packageName = (packageName == null) ? ctx.getPackageName() : packageName;
            instance = new ResourceHelper(packageName);
        }

        return instance;
    }

    /**
     * The loaded classes are static. Constructing another instance with a different package
     * therefore also changes what the shared instance looks up.
     */
    public ResourceHelper(String packName) {
        // Each class is loaded in its own try, so a missing one leaves just its field null while
        // the others still work.
        try {
            layoutClass = Class.forName(packName + ".R$layout");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try {
            drawableClass = Class.forName(packName + ".R$drawable");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try {
            idClass = Class.forName(packName + ".R$id");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try {
            stringClass = Class.forName(packName + ".R$string");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try {
            attrClass = Class.forName(packName + ".R$attr");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try {
            mipmapClass = Class.forName(packName + ".R$mipmap");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private int getResourceId(Class<?> resClass, String field) {
        int id = -1;
        // A null class means the constructor could not load that R inner class for the package.
        if (null == resClass) {
            throw new IllegalArgumentException(
                    "ResClass is not initialized. Please make sure you have added neccessary resources."
                            + " Also make sure you have " + packageName
                            + ".R$* configured in obfuscation. field=" + field);
        }
        try {
            Field idField = resClass.getField(field);
            // For a static field the object argument is ignored, so any value works here. For
            // example, getLayoutId("main") reads R$layout.main.
            id = idField.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ResourceHelper",
                    "Error getting resource. Make sure you have copied all resources (res/) from"
                            + " SDK to your project.");
        }
        // Still -1 if the field does not exist or cannot be read as an int.
        return id;
    }

    public int getDrawableId(String field) {
        return getResourceId(drawableClass, field);
    }

    public int getMipmapId(String field) {
        return getResourceId(mipmapClass, field);
    }

    public int getLayoutId(String field) {
        return getResourceId(layoutClass, field);
    }

    public int getViewId(String field) {
        return getResourceId(idClass, field);
    }

    public int getStringId(String field) {
        return getResourceId(stringClass, field);
    }

    public int getAttrId(String field) {
        return getResourceId(attrClass, field);
    }
}
