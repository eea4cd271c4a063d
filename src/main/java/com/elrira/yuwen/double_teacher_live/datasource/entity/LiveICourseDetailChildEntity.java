/*
 * Holds one scheduled session of a course with its lesson, class, teachers, playback and work
 * state. Several status values arrive as strings, and the getters turn them into ints, giving -1
 * when the string is null or empty. copyFrom refreshes this object from another session, and
 * getTag picks a bracketed status prefix from the view button status.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import com.elrira.yuwen.livelibrary.entity.LiveTeacherEntity;

import java.io.Serializable;
import java.util.List;

public class LiveICourseDetailChildEntity implements Serializable {

    public String teacherId;
    public String className;
    public String lessonId;
    public LiveLesson lesson;
    public String classId;
    public String agoraId;
    public String orderId;
    public String lessonName;
    public String lessonSubjectDesc;
    public String lessonType;
    public String lessonTypeDesc;
    public String needWork;
    public String playbackUrl;
    public String scheduleId;
    public String scheduleMonthAndDay;
    public String scheduleName;
    public String scheduleStartTime;
    public String scheduleStartTime2;
    public String scheduleSubTitle;
    public String scheduleTime;
    public String masterTeacherId;
    public String masterTeacherName;
    public String teacherName;
    public List<LiveTeacherEntity> teacherList;
    public String viewButtonStatus;
    public int scheduleStatus;
    public String workState;

    /**
     * Null or empty gives -1; any other non-numeric text makes Integer.valueOf throw
     * NumberFormatException, so the field must hold digits or nothing.
     */
    public int getViewButtonStatus() {
        return viewButtonStatus == null || viewButtonStatus.equals("") ? -1 : Integer.valueOf(viewButtonStatus);
    }

    public int getWorkState() {
        return workState == null || workState.equals("") ? -1 : Integer.valueOf(workState);
    }

    /**
     * Work states 0, 1 and 2 show practice; -1 from a null or empty string, and every other
     * number, hide it.
     */
    public boolean isShowPratice() {
        int state = workState == null || workState.equals("") ? -1 : Integer.valueOf(workState);
        return state == 1 || state == 2 || state == 0;
    }

    /**
     * Copies fields by reference, so lesson becomes the same object as in the source;
     * lessonSubjectDesc, lessonType, lessonTypeDesc, scheduleSubTitle and teacherList are not
     * copied and keep their current values. A null argument throws NullPointerException.
     */
    public void copyFrom(LiveICourseDetailChildEntity lessonAction) {
        this.className = lessonAction.className;
        this.lessonId = lessonAction.lessonId;
        this.lesson = lessonAction.lesson;
        this.classId = lessonAction.classId;
        this.agoraId = lessonAction.agoraId;
        this.orderId = lessonAction.orderId;
        this.lessonName = lessonAction.lessonName;
        this.needWork = lessonAction.needWork;
        this.playbackUrl = lessonAction.playbackUrl;
        this.scheduleId = lessonAction.scheduleId;
        this.scheduleMonthAndDay = lessonAction.scheduleMonthAndDay;
        this.scheduleName = lessonAction.scheduleName;
        this.scheduleStartTime = lessonAction.scheduleStartTime;
        this.scheduleStartTime2 = lessonAction.scheduleStartTime2;
        this.scheduleTime = lessonAction.scheduleTime;
        this.masterTeacherId = lessonAction.masterTeacherId;
        this.masterTeacherName = lessonAction.masterTeacherName;
        this.teacherId = lessonAction.teacherId;
        this.teacherName = lessonAction.teacherName;
        this.viewButtonStatus = lessonAction.viewButtonStatus;
        this.scheduleStatus = lessonAction.scheduleStatus;
        this.workState = lessonAction.workState;
    }

    public int getNeedWork() {
        return needWork == null || needWork.equals("") ? -1 : Integer.valueOf(needWork);
    }

    /**
     * Status 1 or 5 gives the not-started tag, 2 gives no tag, and any other value, including -1
     * for null or empty, gives the ended tag; for example "3" yields [已结束].
     */
    public String getTag() {
        String tag = "";
        int  status = viewButtonStatus == null || viewButtonStatus.equals("")? -1:Integer.valueOf(viewButtonStatus);
        if (status == 5||status == 1) {
            tag = "[未开始]";
        } else if (status == 2) {
            tag = "";

        } else {
            tag = "[已结束]";
        }

        return tag;
    }
}
