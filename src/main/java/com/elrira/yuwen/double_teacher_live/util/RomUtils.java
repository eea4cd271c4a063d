/*
 * Identifies the phone's system skin. getRomType reads build.prop from the system directory and
 * checks MIUI property keys first, then EMUI keys. Only then does it look for flyme in the display
 * id, read through the hidden SystemProperties class. The result is one of the three SYS_
 * constants, or an empty string when nothing matches or the file cannot be read.
 */
package com.elrira.yuwen.double_teacher_live.util;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class RomUtils {

    public static final String SYS_EMUI = "sys_emui";
    public static final String SYS_MIUI = "sys_miui";
    public static final String SYS_FLYME = "sys_flyme";

    /** 小米 **/
    private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";
    /** 华为 **/
    private static final String EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
    /**
     * emui版本号(华为)
     */
    private static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    private static final String HW_SYSTEM_VERSION_PROP = "ro.confg.hw_systemversion";

    public static String getRomType(){
        String type = "";
        try {
            Properties properties = new Properties();
            // Environment.getRootDirectory() is the system partition, so this reads build.prop
            // there.
            FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            try {
                properties.load(in);
            } finally {
                in.close();
            }

            // Only the presence of a key matters; its value is not read.
            if(properties.getProperty(MIUI_VERSION_CODE_PROP, null) != null
                    || properties.getProperty(MIUI_VERSION_NAME_PROP, null) != null
                    || properties.getProperty(MIUI_STORAGE_PROP, null) != null) {
                type = SYS_MIUI;
            } else if (properties.getProperty(EMUI_API_LEVEL_PROP, null) != null
                    || properties.getProperty(EMUI_VERSION_PROP, null) != null
                    || properties.getProperty(HW_SYSTEM_VERSION_PROP, null) != null){
                type = SYS_EMUI;
            } else {
                // Reached only when neither MIUI nor EMUI keys were found; the match ignores case,
                // so a display id containing Flyme matches.
                if (getDisplayId().toLowerCase().contains("flyme"))
                    type = SYS_FLYME;
            }

        } catch (final IOException e) {
            // A failed read leaves type empty, and the Flyme check is skipped as well.
            e.printStackTrace();
        }
        return type;
    }

    public static String getDisplayId() {
        return getSystemProperty("ro.build.display.id", "");
    }

    /**
     * Calls the static get(String, String) by reflection; invoke ignores its first argument for a
     * static method. Any failure returns defaultVal.
     */
    private static String getSystemProperty(String name, String defaultVal) {
        try {
            @SuppressLint("PrivateApi")
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            return (String) method.invoke(clazz, name, defaultVal);
        } catch (Exception ignore) {}
        return defaultVal;
    }
}
