/*
 * Serializable record of one course in a list, including its teacherList. It adds two helpers that
 * turn fields into values ready for display.
 */
package com.elrira.yuwen.livelibrary.entity;

import android.text.TextUtils;

import com.elrira.yuwen.livelibrary.R;

import java.io.Serializable;
import java.util.List;

public class LiveCourseListEntity implements Serializable {

    public String id;
    public String classId;
    public String lessonId;
    public String lessonName;
    public int lessonType;
    public String lessonTypeDesc;
    public String lessonTypeIcon;
    public String lessonSubjectDesc;
    public String lessonSubjectIcon;
    public String cornerTag;
    public String buyPerson;
    public int scheduleNumber;
    public String startTime;
    public String price;
    public int newScheduleNumber;
    public int surplusDay;
    public String surplusPerson;
    public String buyPersonDesc;
    public int isHighLight;
    public String startTimeHour;
    public String startTimeHM;
    public boolean isFullPerson;
    public boolean isTopicSchoolUser;
    public List<LiveTeacherEntity> teacherList;


    /**
     * Returns the same mipmap resource whatever lessonType holds.
     */
    public int getDrawableId() {
        return R.mipmap.live_icon_class_gongkaike;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either becomes "0"; any other value, such
     * as "19.9", is returned unchanged.
     */
    public String getConvertPrice() {
        if (TextUtils.isEmpty(price)) {
            return "0";
        }
        else {
            return price;
        }
    }
}
