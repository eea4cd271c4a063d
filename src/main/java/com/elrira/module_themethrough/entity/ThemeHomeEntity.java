/*
 * BaseBean for the theme home page: id, title, background URL, school year, period and grade, plus
 * its list of ThemeHomeBean books.
 */
package com.elrira.module_themethrough.entity;

import app.elrira.code.entity.BaseBean;

import java.util.List;

public class ThemeHomeEntity extends BaseBean {

    public long id;
    public String title; // 标题
    public String url;  // 背景图路径
    public int schoolYear; // 学年
    public long periodId; // 学期
    public int gradeId; // 年级
    public List<ThemeHomeBean> bookVoList;    // 绘本列表
}
