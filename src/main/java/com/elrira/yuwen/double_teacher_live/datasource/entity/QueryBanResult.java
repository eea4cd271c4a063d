/*
 * Ban query response: integer record counts and a data object whose hasBan field carries the ban
 * state.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import app.teacher.code.datasource.entity.BaseResponse;

public class QueryBanResult extends BaseResponse {

    public int	iTotalDisplayRecords;
    public int	iTotalRecords;
    public DataBean data;

    public static class DataBean {

        public int hasBan;
    }
}
