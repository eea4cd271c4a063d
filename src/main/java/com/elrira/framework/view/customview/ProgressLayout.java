package com.elrira.framework.view.customview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.elrira.framework.R;
import com.elrira.framework.utils.DensityUtils;

/**
 * Draws a full ring in the background color, then an arc in ringColor over it, starting at
 * startAngle (270, the top) and running clockwise by sweepAngle degrees.
 */
public class ProgressLayout extends View {

    Paint paint;
    RectF ringBounds;

    //环的背景色及前景色
    int ringBackgroundColor;
    int ringColor;
    //环的初始角度 及 扫过的角度
    float startAngle = 270;
    float sweepAngle = 120;
    //环的宽度
    int ringWidth;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        //获取自定义属性和默认值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressLayout);
        Resources resources = getResources();
        ringBackgroundColor = typedArray.getColor(R.styleable.ProgressLayout_ring_background, resources.getColor(R.color.gray_background));
        ringColor = typedArray.getColor(R.styleable.ProgressLayout_ring_color, resources.getColor(R.color.blue));
        ringWidth = DensityUtils.dpToPx(context, typedArray.getFloat(R.styleable.ProgressLayout_ring_width, 5));
        typedArray.recycle();

        paint = new Paint();
        //抗锯齿
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ringBounds = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int ringRadius = Math.min(getWidth() / 2, getHeight() / 2);
        // The stroke is centered on the path, so the radius is pulled in by half the stroke width
        // to keep the ring inside the view. For example, a 100x60 view with ringWidth 10 gives
        // ringRadius 30, pathRadius 25 and bounds (25,5,75,55).
        int pathRadius = ringRadius - ringWidth / 2;
        int startX = getWidth() / 2 - ringRadius;
        int startY = getHeight() / 2 - ringRadius;
        // The bounds are built on the first draw and are kept until the view size or the ring
        // width changes.
        if (null == ringBounds) {
            int diameter = pathRadius * 2;
            ringBounds = new RectF(startX + ringWidth / 2, startY + ringWidth / 2,startX + diameter + ringWidth / 2, startY + diameter + ringWidth / 2);
        }

        //绘制环的背景
        paint.setColor(ringBackgroundColor);
        canvas.drawArc(ringBounds, 0, 360, false, paint);

        //绘制环
        paint.setColor(ringColor);
        canvas.drawArc(ringBounds, startAngle, sweepAngle, false, paint);
    }

    public void setProgressAndColor(int progress, int color) {
        // The value is used as degrees as given, unlike setRingProgress, which takes a percentage.
        this.sweepAngle = progress;
        this.ringColor = color;

        invalidate();

    }

    public void setRingProgress(float recordProgress) {
        // Converts a percentage to degrees, so 50 becomes 180 and 100 becomes 360.
        this.sweepAngle = recordProgress * 3.6f;

        //调用这个方法，系统会自动调用 onDraw 刷新控件
        invalidate();
    }

    public void setRingBackgroundColor(int ringBackgroundColor) {
        this.ringBackgroundColor = ringBackgroundColor;

        invalidate();
    }

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
        invalidate();
    }

    public void setRingWidth(int ringWidth) {
        this.ringWidth = DensityUtils.dpToPx(getContext(), ringWidth);
        paint.setStrokeWidth(this.ringWidth);
        ringBounds = null;
        invalidate();
    }

}
