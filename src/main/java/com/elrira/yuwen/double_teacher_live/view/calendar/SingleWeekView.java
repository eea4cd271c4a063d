/*
 * Draws each day cell of a single week row for the calendar library's WeekView. The selected cell
 * gets a circle in paint o centered at v/2, a day with a scheme gets a blue dot at height v, and
 * the day number, or "今" for today, sits on a baseline 1dp above this.x. e() derives radii from w
 * and v, and the text paint is chosen by selection, scheme, today and current month.
 */
package com.elrira.yuwen.double_teacher_live.view.calendar;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.WeekView;
import com.haibin.calendarview.Calendar;

public class SingleWeekView extends WeekView {

    private Paint selectPaint = new Paint();
    private Paint linePaint = new Paint();
    private Paint dotPaint = new Paint();

    private int selectRadius;
    private int secondaryRadius;
    private float dotRadius;
    private int indicatorSize;


    public SingleWeekView(Context context) {
        super(context);

        // The view gets a software layer because BlurMaskFilter on selectPaint is not drawn under
        // hardware acceleration on many Android versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, o);
        setLayerType(View.LAYER_TYPE_SOFTWARE, n);
        setLayerType(View.LAYER_TYPE_SOFTWARE, selectPaint);



        q.setTextSize(dpToPx(context, 11));

        selectPaint.setAntiAlias(true);
        selectPaint.setColor(n.getColor());
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setStrokeWidth(dpToPx(context,1));
        selectPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));

        linePaint.setColor(0xFF9F9F9F);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(dpToPx(context,2));
        indicatorSize = dpToPx(context, 18);

        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setColor(Color.BLUE);
        dotRadius = dpToPx(context, 2);
        q.setFakeBoldText(false);
    }

    @Override
    protected void e(){
        // Integer division rounds before doubling: with min 65, 65/6*2 is 20; secondaryRadius uses
        // fifths, 65/5*2 is 26.
        selectRadius = Math.min(w,v)/6*2;

        secondaryRadius = Math.min(w,v)/5*2;
    }

    @Override
    protected boolean a(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // There is no y parameter here, so the circle is centered at v/2 of the row.
        canvas.drawCircle(x+w / 2,v / 2, selectRadius, o);
        return true;
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x) {
        // The scheme dot is centered horizontally in the cell, at height v.
        canvas.drawCircle(x+w / 2,v, dotRadius, dotPaint);
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float dy = this.x - dpToPx(getContext(),1);
        int cx = x + w / 2;
        if (isSelected) {
            canvas.drawText(calendar.isCurrentDay()?"今":String.valueOf(calendar.getDay()), cx, dy, q);
        } else if (hasScheme) {
            canvas.drawText(calendar.isCurrentDay()?"今":String.valueOf(calendar.getDay()), cx, dy, calendar.isCurrentDay() ? r :
                    calendar.isCurrentMonth() ? p : this.i);
        } else {
            canvas.drawText(calendar.isCurrentDay()?"今":String.valueOf(calendar.getDay()), cx, dy, calendar.isCurrentDay() ? r :
                    calendar.isCurrentMonth() ? h : this.i);
        }
    }

    private static int dpToPx(Context context, float dp) {
        // Rounds to nearest: 2dp at density 2.75 is 5.5, and adding 0.5 truncates to 6.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
