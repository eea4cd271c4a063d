/*
 * A TextView that hands its measured width and height to a registered listener after every draw,
 * so callers can read the size once layout has happened.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class CTextView extends TextView {
    public CTextView(Context context) {
        super(context);
    }

    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private boolean enabled = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public SizeChangedListener listener;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This fires on every redraw, not only when the size changes, so the listener must
        // tolerate repeated identical calls.
        if(listener != null){
            listener.onSizeReady(getMeasuredWidth(),getMeasuredHeight());
        }
    }

    public void setLisener(SizeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The arguments are the measured width and height in pixels.
     */
    public interface SizeChangedListener {
        void onSizeReady(int measuredWidth, int measuredHeight);
    }
}
