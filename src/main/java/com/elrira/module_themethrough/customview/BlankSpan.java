/*
 * Reserves blank space in a TextView in place of a run of characters and reports where that space
 * lands. getSize sets the width to the measured text plus one line height. draw must come after
 * it, because it uses those values to build bounds trimmed by half a line height on each side. It
 * then passes the bounds and the span's index to the listener.
 */
package com.elrira.module_themethrough.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 根据关键词长度定义的空白
 * 通过该类获取关键词在Textview中占位信息
 */
public class BlankSpan extends ReplacementSpan {
    private int width;
    private float textHeight = 0;
    private int index = 0;
    private RectF bounds;
    private PositionListener listener;
    private Paint paint;
    private String text;
    private Context context;

    /**
     * index identifies this blank to the listener; text is only measured here, never drawn.
     */
    public BlankSpan(PositionListener listener, int index,String text) {
        this.index = index;
        this.listener = listener;
        this.text = text;
    }

    public interface PositionListener {
        void onPositionReady(int index, RectF bounds);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        this.paint = paint;
        paint.setTextSize(paint.getTextSize());

        // Line height is rounded up from the font metrics, e.g. top -15.2 and bottom 4.1 give 20.
        textHeight = (float) Math.round(Math.ceil(paint.getFontMetrics().bottom - paint.getFontMetrics().top));//获得字的高度
        width = (int) (paint.measureText("" + this.text) + textHeight);
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // With width 100 and line height 20 from getSize, a span drawn at x=10 gets left 20 and
        // right 100, leaving 10 free on each side.
        bounds = new RectF(textHeight / 2 + x,top,x+width-textHeight / 2,bottom);//right 根据文字长度（统计字体宽度）
        if (listener != null) {
            listener.onPositionReady(index, bounds);
        }
    }
}
