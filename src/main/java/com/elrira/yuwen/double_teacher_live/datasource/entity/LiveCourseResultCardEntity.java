/*
 * Adds a text tag to the result card base type, which already carries an int type.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

public class LiveCourseResultCardEntity extends LiveCourseResultCardParentEntity{
    public String tag;

    public LiveCourseResultCardEntity(){
        super();
    }


}
