/*
 * Typed message whose content stays an unparsed Gson JsonObject.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import com.google.gson.JsonObject;

public class XinlingModel {

    public String type;
    public JsonObject content;
}
