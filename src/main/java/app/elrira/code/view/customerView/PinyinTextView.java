/*
 * Measures and draws two centred text lines: the pinyin in a 12 sp paint and the character below
 * it in a 20 sp paint. setTexts changes the text and asks for both a new layout and a redraw.
 * setZiColor remembers a base colour for both lines. setTxtColor switches between the fixed read
 * colour and that remembered base.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One Chinese character with its pinyin written above it. Characters already read are coloured
 * (setTxtColor(true)); setZiColor sets the colour of both lines.
 */
public class PinyinTextView extends View {

    private static final int READ_COLOR = Color.parseColor("#35B9FE");
    private final Paint pinyinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ziPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String pinyin = "";
    private String zi = "";
    /**
     * Remembered so that setTxtColor(false) can return to the last colour given to setZiColor.
     */
    private int ziColor = Color.parseColor("#333333");

    public PinyinTextView(Context context) {
        this(context, null);
    }

    public PinyinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pinyinPaint.setTextSize(12 * density);
        ziPaint.setTextSize(20 * density);
        pinyinPaint.setTextAlign(Paint.Align.CENTER);
        ziPaint.setTextAlign(Paint.Align.CENTER);
        // Gives both paints the default colour at construction.
        setZiColor(ziColor);
    }

    public void setTexts(String pinyin, String zi) {
        // Null becomes an empty string so measuring and drawing never see null.
        this.pinyin = pinyin == null ? "" : pinyin;
        this.zi = zi == null ? "" : zi;
        // The size depends on the text, so new text needs a new layout as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setZiColor(int color) {
        ziColor = color;
        pinyinPaint.setColor(color);
        ziPaint.setColor(color);
        invalidate();
    }

    public void setTxtColor(boolean read) {
        int color = read ? READ_COLOR : ziColor;
        pinyinPaint.setColor(color);
        ziPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wide enough for the longer of the two lines, plus horizontal padding and 4 extra pixels.
        int width = (int) Math.max(pinyinPaint.measureText(pinyin), ziPaint.measureText(zi)) + getPaddingLeft() + getPaddingRight() + 4;
        // Room for the pinyin line plus 1.4 times the character's size; e.g. sizes 24 and 40 px
        // give 24 + 56 = 80 px before padding.
        int height = (int) (pinyinPaint.getTextSize() + ziPaint.getTextSize() * 1.4f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        // Text is drawn at its baseline, so the pinyin's baseline sits one pinyin text size below
        // the top padding.
        float pinyinBase = getPaddingTop() + pinyinPaint.getTextSize();
        canvas.drawText(pinyin, cx, pinyinBase, pinyinPaint);
        // The character's baseline is 1.2 of its size below the pinyin baseline, leaving the rest
        // of the 1.4 for descenders.
        canvas.drawText(zi, cx, pinyinBase + ziPaint.getTextSize() * 1.2f, ziPaint);
    }
}
