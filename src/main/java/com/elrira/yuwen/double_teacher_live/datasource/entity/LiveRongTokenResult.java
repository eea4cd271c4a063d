/*
 * Chat token response: record counts as strings, plus a data object holding the token and the
 * user's id, name and portrait URI.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import app.teacher.code.datasource.entity.BaseResponse;

public class LiveRongTokenResult extends BaseResponse {

    public String iTotalRecords;
    public String iTotalDisplayRecords;

    public DataBean data;

    public static class DataBean {

        public String token;
        public String userId;
        public String name;
        public String portraitUri;
    }
}
