/*
 * Stand-in for CalendarView's week view (com.haibin.calendarview), which no registry serves: the
 * seven days of the selected day's week in one row, each drawn through the hooks its subclass
 * writes: a(canvas, day, x, hasScheme) selection (true to go on to the scheme mark),
 * a(canvas, day, x) scheme mark, a(canvas, day, x, hasScheme, isSelected) text.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public abstract class WeekView extends BaseView {
    public WeekView(Context context) {
        super(context);
    }

    protected abstract boolean a(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void a(Canvas canvas, Calendar calendar, int x);

    protected abstract void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    List<Calendar> days() {
        java.util.Calendar date = java.util.Calendar.getInstance();
        if (selected != null) date.set(selected.getYear(), selected.getMonth() - 1, selected.getDay());
        int shownMonth = date.get(java.util.Calendar.MONTH) + 1;
        date.add(java.util.Calendar.DAY_OF_MONTH, 1 - date.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> days = new ArrayList<>();
        for (int cell = 0; cell < 7; cell++, date.add(java.util.Calendar.DAY_OF_MONTH, 1)) days.add(day(date, shownMonth));
        return days;
    }

    @Override
    void drawDay(Canvas canvas, Calendar day, int left, int top, boolean hasScheme, boolean isSelected) {
        boolean drawScheme = !isSelected || a(canvas, day, left, hasScheme);
        if (hasScheme && drawScheme) a(canvas, day, left);
        a(canvas, day, left, hasScheme, isSelected);
    }
}
