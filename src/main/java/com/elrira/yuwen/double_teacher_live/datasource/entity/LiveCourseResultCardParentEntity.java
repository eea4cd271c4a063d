/*
 * Declares four card kinds as an enum and holds a separate int type field.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

public class LiveCourseResultCardParentEntity {

    public static enum CardType {
        SINGLE_AB,
        SINGLE_RIGHT_WORNG,
        MULTI,
        SUBMIT
    }

    public int type;
}
