/*
 * Draws each day cell of a month grid for the calendar library's MonthView. The selected day gets
 * a circle in paint o, a day with a scheme gets a small theme-colored dot, and each cell shows the
 * day number, or "今" for today. e() sizes the circle from w and v, and the text method picks the
 * paint by selection, scheme, today and current month.
 */
package com.elrira.yuwen.double_teacher_live.view.calendar;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.Calendar;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.livelibrary.utils.ThemeAttrs;

public class SingleMonthView extends MonthView {


    private Paint selectPaint = new Paint();
    private Paint dotPaint = new Paint();

    private int circleRadius;
    private float dotRadius;

    public SingleMonthView(Context context) {
        super(context);

        // The view gets a software layer because BlurMaskFilter, set on selectPaint below, is not
        // drawn under hardware acceleration on many Android versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, o);
        setLayerType(View.LAYER_TYPE_SOFTWARE, n);
        setLayerType(View.LAYER_TYPE_SOFTWARE, selectPaint);



        q.setTextSize(dpToPx(context, 11));

        selectPaint.setAntiAlias(true);
        selectPaint.setColor(n.getColor());
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setStrokeWidth(dpToPx(context,1));
        selectPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));

        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setColor(ThemeAttrs.resolveAttrData(getContext(), R.attr.liveThemeColor));
        dotRadius = dpToPx(context, 2);
        q.setFakeBoldText(false);
    }


    @Override
    protected void e(){
        // Integer division rounds before doubling: with w 90 and v 65, 65/6 is 10, so the radius
        // is 20.
        circleRadius = Math.min(w,v)/6*2;
    }

    @Override
    protected boolean a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x+w / 2,y+v / 2, circleRadius, o);
        return true;
    }

    /**
     * Nothing is drawn here; the scheme dot is drawn with the text in the method below.
     */
    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y) {
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Baseline is the row top y plus this.x, raised 1dp; the scheme dot's y is derived from
        // it.
        float dy = this.x + y - dpToPx(getContext(),1);
        int cx = x + w / 2;
        if(hasScheme){
            canvas.drawCircle(cx,v / 2 + dy - this.x / 3f,dotRadius,dotPaint);
        }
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
        // Rounds to nearest: 11dp at density 2.75 is 30.25, and adding 0.5 truncates to 30.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
