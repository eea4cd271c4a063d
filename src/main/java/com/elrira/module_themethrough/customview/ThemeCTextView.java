/*
 * TextView that passes its measured width and height to an optional listener after each draw. The
 * listener therefore fires on every redraw, not only when the size changes.
 */
package com.elrira.module_themethrough.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 每次绘制后回调自身测量宽高的 TextView
 */
public class ThemeCTextView extends TextView {
    private boolean enabled = false;
    public ThemeCTextView(Context context) {
        super(context);
    }

    public ThemeCTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeCTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnSizeMeasuredListener {
        public void onSizeMeasured(int width,int height);
    }

    public OnSizeMeasuredListener sizeListener;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This runs inside onDraw. A listener that changes the text or layout causes another draw
        // and another callback.
        if (sizeListener != null) {
            sizeListener.onSizeMeasured(getMeasuredWidth(),getMeasuredHeight());
        }
    }

    public void setLisener(ThemeCTextView.OnSizeMeasuredListener listener) {
        this.sizeListener = listener;
    }
}
