package app.elrira.code.activity.subPage.readTask.mindmap.model.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import java.util.Map;
import java.util.TreeMap;

/**
 * Lays out a text with blanks to fill in. Each occurrence of the marker (e.g. "⊰读书⊱") becomes an
 * empty gap in the display text, as wide as the marker's inner text and at least the minimum
 * width. Once the text has been drawn, getBlankRects gives each gap's rect in the text layout,
 * keyed 0, 1, ... in reading order, so that a view can be laid over it.
 */
public class BlankLayoutCalculator {

    private final String text;
    private final String marker;
    private final TextPaint paint;
    private final int minBlankWidth;
    private boolean calculateBlanks;
    private boolean initialLayout;
    private final Map<Integer, RectF> blankRects = new TreeMap<>();

    /**
     * @param minBlankWidth least width of a blank in px; 0 or less for none
     */
    public BlankLayoutCalculator(String text, String marker, TextPaint paint, int minBlankWidth) {
        this.text = text == null ? "" : text;
        this.marker = marker == null ? "" : marker;
        this.paint = paint;
        this.minBlankWidth = minBlankWidth;
    }

    /** True: each blank is sized from its own text alone, without the minimum width. */
    public void setCalculateBlanks(boolean calculateBlanks) {
        this.calculateBlanks = calculateBlanks;
    }

    /** True: the rects are those of the first drawing; later drawings leave them as they are. */
    public void setInitialLayout(boolean initialLayout) {
        this.initialLayout = initialLayout;
    }

    public CharSequence getDisplayText() {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (marker.isEmpty()) {
            return builder;
        }
        String inner = marker.replace("⊰", "").replace("⊱", "");
        int width = Math.round(paint.measureText(inner) + paint.getTextSize() / 2);
        if (!calculateBlanks) {
            width = Math.max(width, minBlankWidth);
        }
        int index = 0;
        for (int at = text.indexOf(marker); at >= 0; at = text.indexOf(marker, at + marker.length())) {
            builder.setSpan(new BlankSpan(index++, width), at, at + marker.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public CharSequence getText() {
        return getDisplayText();
    }

    public Map<Integer, RectF> getBlankRects() {
        return blankRects;
    }

    private class BlankSpan extends ReplacementSpan {
        private final int index;
        private final int width;

        BlankSpan(int index, int width) {
            this.index = index;
            this.width = width;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            if (!initialLayout || !blankRects.containsKey(index)) {
                blankRects.put(index, new RectF(x, top, x + width, bottom));
            }
        }
    }
}
