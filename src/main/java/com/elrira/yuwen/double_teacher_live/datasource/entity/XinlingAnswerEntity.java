/*
 * One user's score for one question, keyed by both ids.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

public class XinlingAnswerEntity {

    public String userId;
    public String questionId;
    public int score;
}
