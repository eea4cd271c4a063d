/*
 * Models a response with one evaluation record: an average, a comment, a star count, the teacher
 * icon, a total score and a work count.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import app.teacher.code.datasource.entity.BaseResponse;

public class EvaluationResult extends BaseResponse {

    public int iTotalRecords;
    public int iTotalDisplayRecords;
    public DataBean data;

    public static class DataBean {

        public double average;
        public String comment;
        public int startNum;
        public String teacherIcon;
        public int totalScore;
        public int workNum;
    }
}
