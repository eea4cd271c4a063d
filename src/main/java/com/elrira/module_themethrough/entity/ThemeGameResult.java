/*
 * ResultUtils response whose data field lists ThemeGameEntity chapters.
 */
package com.elrira.module_themethrough.entity;

import app.elrira.code.entity.ResultUtils;

import java.util.List;

public class ThemeGameResult extends ResultUtils {

    public List<ThemeGameEntity> data;
}
