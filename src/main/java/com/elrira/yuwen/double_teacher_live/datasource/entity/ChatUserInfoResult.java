/*
 * Models a response with one chat user's avatar and name plus lesson rest state, that is whether
 * the lesson is resting and a last rest time.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import app.teacher.code.datasource.entity.BaseResponse;

public class ChatUserInfoResult extends BaseResponse {

    public int iTotalRecords;
    public int iTotalDisplayRecords;
    public DataBean data;

    public static class DataBean {

        public String avatar;
        public int lastRestTime;
        public boolean lessonIsRest;
        public String name;
    }
}
