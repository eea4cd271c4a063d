/*
 * ImageView that cuts its four corners to quarter-ellipse arcs. draw renders the normal image into
 * an offscreen ARGB bitmap. Each corner helper then fills the region outside its arc with a
 * DST_OUT paint, which makes those pixels transparent, and the result is copied to the real
 * canvas. The radii come from attributes in pixels, or default to 25dp on each axis.
 */
package com.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;

/**
 * 圆角图片
 *
 */
public class RoundAngleImageView extends ImageView {

    private int cornerRadiusX;
    private int cornerRadiusY;

    private Paint cornerPaint;
    private Paint maskPaint;

	private Context context;

    public RoundAngleImageView(Context context) {
        super(context);
        initAttrs(context, null);

    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		this.context = context;
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Default radius is 25dp on each axis, converted to pixels below.
        cornerRadiusX = 25;
        cornerRadiusY = 25;

        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            // Attribute values are already in pixels. The 25dp default is converted only when an
            // attribute is missing.
            cornerRadiusX = a.getDimensionPixelSize(0, DensityUtils.dp2px(context, cornerRadiusX));
            cornerRadiusY = a.getDimensionPixelSize(1, DensityUtils.dp2px(context, cornerRadiusY));
            a.recycle();
        } else {
            // Without attributes, the same 25dp is scaled by density, so 25 × 3.0 gives 75px. The
            // compound assignment truncates the float product back to an int.
            float density = context.getResources().getDisplayMetrics().density;
            cornerRadiusX *= density;
            cornerRadiusY *= density;
        }

        cornerPaint = new Paint();
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setAntiAlias(true);
        // DST_OUT keeps the destination only where the source is transparent. The opaque white
        // fill therefore removes whatever lies under each corner path, and the white itself never
        // shows.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        maskPaint = new Paint();
        maskPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // A new bitmap the size of the view is made on every draw and recycled after the copy, so
        // the layered erase never works on the screen canvas directly.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas drawCanvas = new Canvas(bitmap);

        super.draw(drawCanvas);
        drawTopLeftCorner(drawCanvas);
        drawBottomLeftCorner(drawCanvas);
        drawTopRightCorner(drawCanvas);
        drawBottomRightCorner(drawCanvas);
        canvas.drawBitmap(bitmap, 0, 0, maskPaint);
        bitmap.recycle();
    }

    private void drawTopLeftCorner(Canvas canvas) {
        // The path traces the corner's outer edges and then the arc back. With radius 30 it runs
        // from (0,30) to (0,0) to (30,0), then sweeps the 60×60 oval from -90° to -180° back to
        // (0,30). This leaves only the piece outside the curve.
        Path path = new Path();
        path.moveTo(0, cornerRadiusY);
        path.lineTo(0, 0);
        path.lineTo(cornerRadiusX, 0);
        path.arcTo(new RectF(0, 0, cornerRadiusX * 2, cornerRadiusY * 2), -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - cornerRadiusY);
        path.lineTo(0, getHeight());
        path.lineTo(cornerRadiusX, getHeight());
        path.arcTo(new RectF(0, getHeight() - cornerRadiusY * 2, cornerRadiusX * 2, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
		path.moveTo(getWidth() - cornerRadiusX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerRadiusY);
        path.arcTo(new RectF(getWidth() - cornerRadiusX * 2,
                getHeight() - cornerRadiusY * 2, getWidth(), getHeight()), 0,
                90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), cornerRadiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerRadiusX, 0);
        path.arcTo(new RectF(getWidth() - cornerRadiusX * 2, 0, getWidth(), 0
                + cornerRadiusY * 2), -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }
}
