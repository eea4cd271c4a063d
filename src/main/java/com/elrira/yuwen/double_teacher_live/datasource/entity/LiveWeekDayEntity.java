/*
 * Holds one day of a week view: that day's courses, a selection flag, a course count, and display
 * strings derived from the date. setDate is the only place the three strings are computed, so the
 * getters return "" until a non-null date has been set.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import com.elrira.library.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LiveWeekDayEntity {

    /**
     * Starts empty rather than null, so callers can add courses without a null check.
     */
    public List<LiveICourseDetailChildEntity> list = new ArrayList<>();
    public boolean isCheck;
    public int course_count;
    private Date date;

    private String dateStr = "";
    private String dayOfWeekStr = "";
    private String dayOfMonthStr = "";

    public Date getDate() {
        return date;
    }

    /**
     * A null date is stored, but the three strings are left unchanged, so they keep the values
     * from the previous non-null date.
     */
    public void setDate(Date date) {
        this.date = date;
        if (date != null) {
            dateStr = DateUtils.formatDate(date, "yyyy-MM-dd");
            dayOfMonthStr = DateUtils.formatDate(date, "dd");
            // Calendar.getInstance uses the device's default time zone, so the weekday is the one
            // seen locally for this instant.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Maps each Calendar day constant to a Chinese weekday label. All seven values are
            // covered, so every non-null date gets a label.
            switch (dayOfWeek) {
                case Calendar.MONDAY:
                    dayOfWeekStr = "周一";
                    break;
                case Calendar.TUESDAY:
                    dayOfWeekStr = "周二";
                    break;
                case Calendar.WEDNESDAY:
                    dayOfWeekStr = "周三";
                    break;
                case Calendar.THURSDAY:
                    dayOfWeekStr = "周四";
                    break;
                case Calendar.FRIDAY:
                    dayOfWeekStr = "周五";
                    break;
                case Calendar.SATURDAY:
                    dayOfWeekStr = "周六";
                    break;
                case Calendar.SUNDAY:
                    dayOfWeekStr = "周日";
                    break;
            }
        }
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getDayOfWeekStr() {
        return dayOfWeekStr;
    }

    public String getDayOfMonthStr() {
        return dayOfMonthStr;
    }
}
