package com.elrira.module_themethrough.entity;

import app.elrira.code.entity.ResultUtils;

/**
 * ResultUtils response holding one ThemeHomeEntity in data.
 */
public class ThemeHomeResult extends ResultUtils {

    public ThemeHomeEntity data;
}
