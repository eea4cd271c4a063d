/*
 * Schedule detail response whose data holds one LiveICourseDetailChildEntity.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import app.teacher.code.datasource.entity.BaseResponse;

public class LiveScheduleDetailResult extends BaseResponse {
    public LiveICourseDetailChildEntity data;
}
