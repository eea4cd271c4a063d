/*
 * Stand-in for CalendarView (com.haibin.calendarview), which no registry serves: one month as a
 * grid of days under the weekday names, today marked, days with a scheme dotted, a tapped day
 * selected. Its callers name the listener interfaces a_2 (intercept), e (select), g (year) and
 * j (month), and the moves c()/p() (to today), e() (previous month) and d() (next month).
 * A layout's month_view attribute names the app's MonthView subclass that then draws the days.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * This stub is a single View that draws one month. The library's CalendarView is a FrameLayout
 * that pages months with a swipe; here the month changes only through the move methods, and a tap
 * selects a day.
 */
public class CalendarView extends View {
    public interface a_2 {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface e {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface g {
        void onYearChange(int year);
    }

    public interface j {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private Map<String, Calendar> schemes = new HashMap<>();
    private int year;
    private int month;
    private Calendar selected;
    private a_2 interceptListener;
    private e selectListener;
    private g yearListener;
    private j monthListener;
    private MonthView monthView;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * density);
        java.util.Calendar now = java.util.Calendar.getInstance();
        year = now.get(java.util.Calendar.YEAR);
        month = now.get(java.util.Calendar.MONTH) + 1;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (!"month_view".equals(attrs.getAttributeName(i))) continue;
            try {
                monthView = (MonthView) Class.forName(attrs.getAttributeValue(i)).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("month_view " + attrs.getAttributeValue(i), e);
            }
        }
    }

    public void setOnCalendarInterceptListener(a_2 listener) {
        interceptListener = listener;
    }

    public void setOnCalendarSelectListener(e listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(g listener) {
        yearListener = listener;
    }

    public void setOnMonthChangeListener(j listener) {
        monthListener = listener;
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        invalidate();
    }

    /** Moves to today and selects it. */
    public void c() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        show(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** Today selected, as the view starts, with no callbacks: its page then loads that day itself. */
    public void p() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        year = now.get(java.util.Calendar.YEAR);
        month = now.get(java.util.Calendar.MONTH) + 1;
        selected = day(now.get(java.util.Calendar.DAY_OF_MONTH));
        invalidate();
    }

    /** Previous month, its first day selected. */
    public void e() {
        show(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1, 1);
    }

    /** Next month, its first day selected. */
    public void d() {
        show(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1, 1);
    }

    private void show(int newYear, int newMonth, int day) {
        boolean yearChanged = newYear != year, monthChanged = yearChanged || newMonth != month;
        year = newYear;
        month = newMonth;
        if (yearChanged && yearListener != null) yearListener.onYearChange(year);
        if (monthChanged && monthListener != null) monthListener.onMonthChange(year, month);
        select(day(day), false);
    }

    private Calendar day(int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /**
     * No date range is kept, so onCalendarOutOfRange is never called. The library calls it for a
     * day outside its configured minimum and maximum dates.
     */
    private void select(Calendar calendar, boolean isClick) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, isClick);
            return;
        }
        selected = calendar;
        invalidate();
        if (selectListener != null) selectListener.onCalendarSelect(calendar, isClick);
    }

    private int firstColumn() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(year, month - 1, 1);
        return first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(year, month - 1, 1);
        return first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private float rowHeight() {
        return 44 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (rowHeight() * 7));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f, rowHeight = rowHeight();
        text.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), rowHeight * 0.6f, text);
        int column = firstColumn();
        if (monthView != null) {
            monthView.year = year;
            monthView.month = month;
            monthView.schemes = schemes;
            monthView.selected = selected;
            monthView.layout(0, 0, getWidth(), (int) (rowHeight * ((column + daysInMonth() + 6) / 7)));
            canvas.translate(0, rowHeight);
            monthView.draw(canvas);
            canvas.translate(0, -rowHeight);
            return;
        }
        for (int d = 1; d <= daysInMonth(); d++) {
            int cell = column + d - 1;
            float cx = cellWidth * (cell % 7 + 0.5f), cy = rowHeight * (cell / 7 + 1.5f);
            Calendar calendar = day(d);
            boolean isSelected = selected != null && selected.toString().equals(calendar.toString());
            if (isSelected) {
                mark.setColor(Color.rgb(0x0D, 0xA8, 0xFF));
                canvas.drawCircle(cx, cy - text.getTextSize() / 3, rowHeight * 0.4f, mark);
            }
            text.setColor(isSelected ? Color.WHITE : calendar.isCurrentDay() ? Color.rgb(0x0D, 0xA8, 0xFF) : Color.DKGRAY);
            canvas.drawText(calendar.isCurrentDay() ? "今" : String.valueOf(d), cx, cy, text);
            Calendar scheme = schemes.get(calendar.toString());
            if (scheme != null) {
                mark.setColor(scheme.getSchemeColor() != 0 ? scheme.getSchemeColor() : Color.rgb(0xFF, 0x8A, 0x00));
                canvas.drawCircle(cx, cy + 8 * density, 2 * density, mark);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a tap is handled. A swipe does not change the month as it does in the library.
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        float cellWidth = getWidth() / 7f;
        int row = (int) (event.getY() / rowHeight()) - 1;
        int cell = row * 7 + (int) (event.getX() / cellWidth);
        int d = cell - firstColumn() + 1;
        if (row >= 0 && d >= 1 && d <= daysInMonth()) {
            select(day(d), true);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
