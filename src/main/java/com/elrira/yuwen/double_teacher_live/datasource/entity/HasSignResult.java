/*
 * Models a response whose data is one string value.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import app.teacher.code.datasource.entity.BaseResponse;

public class HasSignResult extends BaseResponse {

    public String data;

}
