/*
 * Wraps one session detail entity in a response; its record counts are strings here, not ints.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import app.teacher.code.datasource.entity.BaseResponse;

public class LiveICourseDetailChildResult extends BaseResponse {

    public LiveICourseDetailChildEntity data;
    public String iTotalRecords;
    public String iTotalDisplayRecords;
}
