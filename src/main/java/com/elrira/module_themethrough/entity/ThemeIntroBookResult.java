/*
 * ResultUtils response holding one ThemeIntroBookEntity in data.
 */
package com.elrira.module_themethrough.entity;

import app.elrira.code.entity.ResultUtils;

public class ThemeIntroBookResult extends ResultUtils {

    public ThemeIntroBookEntity data;
}
