/*
 * Holds a date as separate year, month and day numbers.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

public class LiveCalendarViewEntity {
    public int year;
    public int month;
    public int day;

}
