/*
 * Stand-in for CalendarView's base of the month and week views (com.haibin.calendarview), which no
 * registry serves. Its fields keep the names that the app's custom views use: h (this month's day
 * text), i (other months' day text), n (scheme mark), o (selection mark), p (scheme day text),
 * q (selected day text), r (today's text), v (cell height), w (cell width), x (text baseline);
 * e() is the hook run once the cell size is known.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class BaseView extends View {
    protected Paint h = textPaint(0xFF333333);
    protected Paint i = textPaint(0xFFBBBBBB);
    protected Paint n = markPaint(0xFFFF8A00);
    protected Paint o = markPaint(0xFF0DA8FF);
    protected Paint p = textPaint(0xFF333333);
    protected Paint q = textPaint(Color.WHITE);
    protected Paint r = textPaint(0xFF0DA8FF);
    protected int v;
    protected int w;
    protected float x;
    Map<String, Calendar> schemes = new HashMap<>();
    Calendar selected;
    int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    int month = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;

    BaseView(Context context) {
        super(context);
        float textSize = 14 * context.getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{h, i, p, q, r}) paint.setTextSize(textSize);
    }

    private static Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        return paint;
    }

    private static Paint markPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    /** Runs once the cell size (w, v) and the text baseline (x) are known. */
    protected void e() {
    }

    /** The days shown, in cell order (seven a row). */
    abstract List<Calendar> days();

    /** Draws one day: the selection, then the scheme mark, then the text. */
    abstract void drawDay(Canvas canvas, Calendar day, int left, int top, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        List<Calendar> days = days();
        w = getWidth() / 7;
        v = getHeight() / Math.max(1, days.size() / 7);
        Paint.FontMetrics metrics = h.getFontMetrics();
        x = v / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        e();
        for (int cell = 0; cell < days.size(); cell++) {
            Calendar day = days.get(cell);
            boolean isSelected = selected != null && selected.toString().equals(day.toString());
            drawDay(canvas, day, cell % 7 * w, cell / 7 * v, schemes.containsKey(day.toString()), isSelected);
        }
    }

    static Calendar day(java.util.Calendar date, int shownMonth) {
        Calendar day = new Calendar();
        day.setYear(date.get(java.util.Calendar.YEAR));
        day.setMonth(date.get(java.util.Calendar.MONTH) + 1);
        day.setDay(date.get(java.util.Calendar.DAY_OF_MONTH));
        day.setCurrentMonth(day.getMonth() == shownMonth);
        return day;
    }
}
