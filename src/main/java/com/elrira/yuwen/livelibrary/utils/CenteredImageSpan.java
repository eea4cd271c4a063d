/*
 * An ImageSpan that draws its drawable with the drawable's vertical midpoint on the midpoint
 * between the font's ascent and descent around the baseline.
 */
package com.elrira.yuwen.livelibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable d) {
        super(d);
    }

    public CenteredImageSpan(Bitmap b) {
        super(b);
    }

    // Draws the image vertically centered on the text line
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // ascent is negative, so the first half is the text's vertical middle, and half the bounds
        // bottom is then taken off. For example, y=100, ascent=-40, descent=10 and bottom=30 give
        // 85-15=70.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
