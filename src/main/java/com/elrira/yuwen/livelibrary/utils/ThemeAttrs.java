/*
 * Reads one attribute from the Context's theme, following references, and returns either its
 * resource id or its raw data. An attribute the theme lacks yields 0 from both methods.
 */
package com.elrira.yuwen.livelibrary.utils;

import android.content.Context;
import android.util.TypedValue;

public class ThemeAttrs {

    public static int resolveAttrResourceId(Context context, int attrId){
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        return typedValue.resourceId;
    }

    public static int resolveAttrData(Context context, int attrId){
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        return typedValue.data;
    }

}
