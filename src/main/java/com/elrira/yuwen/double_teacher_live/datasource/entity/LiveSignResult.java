/*
 * Sign-in response that adds no fields to BaseResponse.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import app.teacher.code.datasource.entity.BaseResponse;

public class LiveSignResult extends BaseResponse {

}
