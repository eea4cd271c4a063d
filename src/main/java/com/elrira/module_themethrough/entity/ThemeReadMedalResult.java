/*
 * ResultUtils response holding one ThemeReadMedalListEntity in data.
 */
package com.elrira.module_themethrough.entity;

import app.elrira.code.entity.ResultUtils;

public class ThemeReadMedalResult extends ResultUtils {

    public ThemeReadMedalListEntity data;
}
