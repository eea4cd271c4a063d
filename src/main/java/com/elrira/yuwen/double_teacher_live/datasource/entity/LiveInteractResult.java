/*
 * Models a paged list of in-class interaction answers. Each entry ties an answer string to a
 * lesson, a schedule and a question id, with the teacher and user ids, an answer type flag, a
 * score, a source text, a role type, and audit fields such as times, version and a delete flag.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import app.teacher.code.datasource.entity.BaseResponse;

import java.util.List;

public class LiveInteractResult extends BaseResponse {


    public int iTotalRecords;
    public int iTotalDisplayRecords;
    public List<DataBean> data;

    public static class DataBean {

        public int lessonId;
        public int scheduleId;
        public String answer;
        public String roleType;
        public int version;
        public String createdTime;
        public boolean isDelete;
        public int type;
        public int teacerId;
        public String userId;
        public String createBy;
        public String updateBy;
        public int masterTeacerId;
        public String updatedTime;
        public boolean answerType;
        public int score;
        public int questionId;
        public int id;
        public String source;
    }
}
