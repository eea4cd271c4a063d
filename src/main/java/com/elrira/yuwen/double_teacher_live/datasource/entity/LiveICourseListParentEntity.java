/*
 * Groups course list entries under a code: code 1 titles the group as ongoing (正在进行), and any
 * other code titles it as finished courses.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import java.util.List;

public class LiveICourseListParentEntity {

    public int code;
    public List<LiveICourseListEntity> userLessonVos;


    public String getTitle() {
        return code == 1 ?"正在进行":"已完结课程";
    }
}
