/*
 * Models a response that adds no fields to the base response.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import app.teacher.code.datasource.entity.BaseResponse;

public class LiveEvaluateResult extends BaseResponse {

}
