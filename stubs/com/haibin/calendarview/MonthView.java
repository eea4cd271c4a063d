/*
 * Stand-in for CalendarView's month view (com.haibin.calendarview), which no registry serves: the
 * weeks of the month the CalendarView shows, days of the neighbouring months included, each drawn through
 * the hooks its subclass writes: a(canvas, day, x, y, hasScheme) selection (true to go on to the
 * scheme mark), a(canvas, day, x, y) scheme mark, a(canvas, day, x, y, hasScheme, isSelected) text.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public abstract class MonthView extends BaseView {
    public MonthView(Context context) {
        super(context);
    }

    protected abstract boolean a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void a(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    List<Calendar> days() {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.set(year, month - 1, 1);
        int weeks = (date.get(java.util.Calendar.DAY_OF_WEEK) - 1 + date.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7;
        date.add(java.util.Calendar.DAY_OF_MONTH, 1 - date.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> days = new ArrayList<>();
        for (int cell = 0; cell < weeks * 7; cell++, date.add(java.util.Calendar.DAY_OF_MONTH, 1)) days.add(day(date, month));
        return days;
    }

    @Override
    void drawDay(Canvas canvas, Calendar day, int left, int top, boolean hasScheme, boolean isSelected) {
        boolean drawScheme = !isSelected || a(canvas, day, left, top, hasScheme);
        if (hasScheme && drawScheme) a(canvas, day, left, top);
        a(canvas, day, left, top, hasScheme, isSelected);
    }
}
