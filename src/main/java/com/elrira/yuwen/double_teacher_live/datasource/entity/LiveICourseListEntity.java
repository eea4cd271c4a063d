/*
 * Holds one entry in a course list: the lesson and its schedule, the teachers, the lesson type
 * with its icon, class interval, join time, playback end date, work status, and the package's
 * total and current session counts.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import com.elrira.yuwen.livelibrary.entity.LiveTeacherEntity;

import java.io.Serializable;
import java.util.List;

public class LiveICourseListEntity implements Serializable {

    public String scheduleName;
    public String orderId;
    public String lessonId;
    public String lessonName;
    public String scheduleStartTime;
    public String lessonSubjectDesc;
    public String scheduleId;
    public List<LiveTeacherEntity> teacherList;
    public String lessonTypeDesc;

    public String lessonType;
    public String classInterval;
    public String joinClassTime;
    /**
     * 课程状态
     */
    public int lessonStatus = -1;
    public String playbackEndDate;
    public String workStatus;
    /**
     * 课类型图片
     */
    public String lessonTypeIcon;

    public LiveLesson lesson;
    public String agoraId;
    public String classId;
    /**
     * 课程包总讲数
     */
    public int newLessonScheduleSize;
    /**
     * 当前上课讲次数
     */
    public int newLessonScheduleIndex;
}
