/*
 * A TextView that animates a change of text. setAnimatedText sets the new text and queues a
 * two-line text of the new line above the old one. The first draw after the text changes builds a
 * StaticLayout of it and a 500 ms Scroller. Later draws shift the layout from minus half its
 * height down to 0, so the old line slides out as the new one slides in from above, redrawing
 * until the scroller finishes. Text set any other way drops the queued animation and falls back to
 * normal TextView drawing.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 文字上下滑动view
 */
public class AnimTextView extends TextView {
    private static final String TAG = "AnimTextView";

    private Scroller scroller;
    private StaticLayout textLayout;
    private int scrollHeight;
    private float lineSpacingExtra = 1.3f;
    private float lineSpacingMultiplier = 1.0f;
    private float viewWidth;
    private String animText = null;
    private String lastText = null;
    private boolean animPending = false;


    public AnimTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimTextView(Context context) {
        super(context);
    }

    /**
     * Does nothing unless both texts are non-empty and differ.
     */
    public void setAnimatedText(String oldText, String newText) {
        if (TextUtils.isEmpty(oldText) || TextUtils.isEmpty(newText) || oldText.equals(newText)) {
            return;
        }

        super.setText(newText);
        buildAnimText(newText, oldText);

    }

    private void buildAnimText(String srcText, String animText) {
        this.animText = srcText + "\n" + animText;
        this.animPending = true;
    }

    /**
     * The layout wraps at the view's current width and takes the current text color.
     */
    public void startAnimation() {
        if (this.animText == null) return;

        viewWidth = getWidth();
        scrollHeight = 0;

        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());

        textLayout = new StaticLayout(animText, paint, getWidth(), Layout.Alignment.ALIGN_CENTER,
                lineSpacingMultiplier, 0, true);


        scroller = new Scroller(getContext());
        scrollHeight = textLayout.getHeight();
        // E.g. a layout 80 pixels high starts drawn at -40, showing its lower, old line, and
        // scrolls to 0, showing the upper, new line.
        scroller.startScroll(0, -scrollHeight / 2, 0, scrollHeight / 2, 500);

    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // On API level 16 or lower this returns 0 instead of the minimum size.
        return Build.VERSION.SDK_INT > 16 ? getMinimumHeight() : 0;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return Build.VERSION.SDK_INT > 16 ? getMinimumWidth() : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        CharSequence text = getText();
        if (text == null) return;

        // Reference comparison. The first draw after a text change restarts the animation queued
        // by setAnimatedText, if any, and draws nothing in that frame.
        if (text != lastText) {
            lastText = text.toString();
            if (!animPending) animText = null;
            animPending = false;
            startAnimation();
            postInvalidate();
            return;
        }

        if (animText == null) {
            super.onDraw(canvas);
            return;
        }


        boolean needRedraw = false;
        try {
            canvas.save();
            if (scroller != null && scroller.computeScrollOffset()) {
                canvas.translate(0, scroller.getCurrY());
                needRedraw = true;
            }

            // After the scroll ends, the layout keeps drawing at offset 0 in place of super.onDraw
            // until the text changes again.
            if (textLayout != null) textLayout.draw(canvas);

            canvas.restore();
            if (needRedraw) postInvalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
