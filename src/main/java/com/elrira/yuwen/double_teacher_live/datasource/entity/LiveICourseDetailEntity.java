/*
 * Holds a course's detail data: the schedule interval, old and new session counts, a playback flag
 * and end date, the teachers, lesson type and name, work state, and the list of its scheduled
 * sessions.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import com.elrira.yuwen.livelibrary.entity.LiveTeacherEntity;

import java.io.Serializable;
import java.util.List;

public class LiveICourseDetailEntity implements Serializable {

    /**
     * 排课间隔
     */
    public String lessonClassInterval;
    /**
     * 总讲次数
     */
    public String allScheduleSize;
    public String classInterval;

    public String classId;
    public String orderId;
    public String lessonId;
    public String lessonSubjectDesc;
    /**
     * 是否回看
     */
    public String isPlayBack;
    /**
     * 回看截止时间
     */
    public String playbackEndDate;
    public List<LiveTeacherEntity> teacherList;
    public String joinClassTime;
    public String lessonTypeDesc;
    public String lessonType;
    public String lessonName;
    /**
     * Starts at -1, so an unset status can be told apart from status 0.
     */
    public int lessonStatus = -1;
    public String finishScheduleSize;
    public int needWork;
    public String workStatus;
    public List<LiveICourseDetailChildEntity> userScheduleVoList;

    public int  newAllScheduleSize; // 新的总讲次
    public String  playBackTime; //可回看时间
    public int  newFinishScheduleSize; // 已完成讲次
}
