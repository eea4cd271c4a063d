/*
 * Typed message whose content is carried as a plain string.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

public class XinlingModel2 {

    public String type;
    public String content;
}
