/*
 * BaseBean giving a day count and its received flag.
 */
package com.elrira.module_themethrough.entity;

import app.elrira.code.entity.BaseBean;

public class ThemeHomeDaysPunchEntity extends BaseBean {

    public int day; //天数
    public int havingReceive;  // 是否领取
}
