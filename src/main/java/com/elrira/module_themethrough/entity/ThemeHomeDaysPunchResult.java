/*
 * ResultUtils response holding one ThemeHomeDaysPunchEntity in data.
 */
package com.elrira.module_themethrough.entity;

import app.elrira.code.entity.ResultUtils;

public class ThemeHomeDaysPunchResult extends ResultUtils {

    public ThemeHomeDaysPunchEntity data;
}
