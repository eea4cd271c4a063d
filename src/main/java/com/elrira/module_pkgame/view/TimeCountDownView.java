/*
 * Circular countdown drawn over a ProgressBar subclass: an arc for the remaining share of
 * getMax(), with the remaining value rounded up to whole seconds in the centre.
 * setProgressWithText is the only input; it updates the arc angles and remaining value and posts a
 * redraw, and onDraw reads them. Styled attributes set colours, sizes, stroke and the starting
 * total, which is applied once at construction using whatever getMax() returns then.
 */
package com.elrira.module_pkgame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.elrira.framework.utils.ScreenUtils;
import com.elrira.module_pkgame.R;

/**
 * @description pk倒计时view
 */
public class TimeCountDownView extends ProgressBar {
    private int ringColor;
    private int defaultRingColor = Color.WHITE;
    private int textSize;
    private int textColor;
    private int strokeWidth;
    private int totalTime;
    private int defaultTotalTime = 10 * 1000;
    /**
     * These initializers run after the ProgressBar constructor returns, so getContext() is
     * available, and before initAttributes in the constructor body.
     */
    private int defaultStrokeWidth= ScreenUtils.dp2px(getContext(),3f);
    private int defaultTextSize= ScreenUtils.dp2px(getContext(),10f);
    /**
     * Taken from the suggested minimum at construction, then overwritten by each measure pass.
     */
    private int measuredWidth = getSuggestedMinimumWidth();
    private int measuredHeight = getSuggestedMinimumHeight();
    private int defaultTextColor = Color.BLACK;

    private Paint ringPaint;
    private Paint textPaint;
    private float sweepAngle;

    private float startAngle;
    /**
     * Holds the value last passed to setProgressWithText; onDraw treats it as milliseconds.
     */
    private int remainingTime = defaultTotalTime;
    private RectF arcRect;

    public TimeCountDownView(Context context) {
        super(context, null);
        initAttributes(null);
    }

    public TimeCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public TimeCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // With null attrs every lookup below returns its default; the array is recycled once all
        // values are read.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.time_countdown);

        ringColor = attributes.getColor(R.styleable.time_countdown_ringColor, defaultRingColor);
        textSize = (int) attributes.getDimension(R.styleable.time_countdown_text_size, defaultTextSize);
        textColor = attributes.getColor(R.styleable.time_countdown_text_color, defaultTextColor);
        strokeWidth = (int) attributes.getDimension(R.styleable.time_countdown_strokeWidth, defaultStrokeWidth);
        totalTime = attributes.getInt(R.styleable.time_countdown_totalTime, defaultTotalTime);

        ringPaint = new Paint();
        ringPaint.setColor(ringColor);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);

        attributes.recycle();
        // Applies the configured total as the first value, so the ring and text show before any
        // caller sets progress.
        setProgressWithText(totalTime);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        // Built once from the size at first draw and inset by half the stroke so the stroke stays
        // inside the view; integer division makes a 7px stroke inset by 3. Later size changes do
        // not rebuild it.
        if (arcRect == null) {
            arcRect = new RectF();
            arcRect.left = strokeWidth / 2;
            arcRect.top = strokeWidth / 2;
            arcRect.right = getWidth() - strokeWidth / 2;
            arcRect.bottom = getHeight() - strokeWidth / 2;
        }

        canvas.drawArc(arcRect, startAngle, sweepAngle, false, ringPaint);
        // Rounds up to whole seconds: 2500 gives 3, 2000 gives 2, 1 gives 1, and 0 shows 0.
        int seconds = remainingTime != 0 ? (remainingTime + 999) / 1000 : 0;

        float textWidth = textPaint.measureText(String.valueOf(seconds));
        // Centres the text horizontally by half its measured width and vertically by shifting the
        // baseline with getTextCenterOffset.
        canvas.drawText(String.valueOf(seconds), getWidth() / 2 - textWidth / 2, getHeight() / 2 - getTextCenterOffset(textPaint), textPaint);

    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if(widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        } else {
            // Taking the minimum with the stored value means a non-exact pass can only keep or
            // shrink the size left by the previous pass.
            measuredWidth = Math.min(measuredWidth, widthSize);
        }
        if(heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        } else {
            measuredHeight = Math.min(heightSize, measuredHeight);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * 获取画笔字体的中心偏移量
     * 保证字显示的居中
     */
    public float getTextCenterOffset(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so for ascent -30, descent 8 and leading 0 this gives -11, and
        // subtracting it puts the baseline 11px below centre so the glyphs sit centred.
        return (fontMetrics.descent + fontMetrics.ascent) / 2 - fontMetrics.leading;
    }

    /**
     * The value uses the same units as getMax(). With max 10000 and value 2500: sweep is 90 and
     * start is -90 + 270 = 180, so the arc ends at the top and shrinks from its start side. The
     * start term uses int math, so it stays exact only while (max - value) * 360 fits in an int.
     */
    public void setProgressWithText(int seconds) {
        sweepAngle = seconds * 360f / getMax();
        startAngle = -90F + ((getMax() - seconds) * 360)/getMax();
        remainingTime = seconds;
        // postInvalidate may be called from any thread; onDraw is synchronized like this class's
        // other overrides.
        postInvalidate();
    }


    /**
     * Returns the raw value last set, in the same units as getMax(), not converted to seconds.
     */
    public int getSecondsProgress() {
        return remainingTime;
    }

}
