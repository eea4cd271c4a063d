/*
 * Holds one schedule record for a student: class, lesson, schedule, teacher and parent ids, an
 * order number, sign mode, type and time, work status, a delete flag, a status text, and
 * timestamps with a version.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

public class LiveCalendarEntity {

    public int classId;
    public String createdTime;
    public int id;
    public boolean isDelete;
    public int lessonId;
    public int masterTeacherId;
    public String openId;
    public int orderNo;
    public int parentId;
    public int scheduleId;
    public boolean signMode;
    public String signTime;
    public boolean signType;
    public String status;
    public int studentId;
    public int teacherId;
    public String updatedTime;
    public int version;
    public boolean workStatus;
}
