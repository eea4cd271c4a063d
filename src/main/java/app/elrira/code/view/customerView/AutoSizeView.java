/*
 * A FrameLayout whose height is always its width times scale. The scale comes from the first
 * auto_size attribute or from setScale and defaults to 1. onMeasure replaces the height spec with
 * an exact one before the normal frame measurement.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.student.yuwen.yimilan.R;

/**
 * 按比例高度（height/width 的比例）
 *
 * 使用的时候宽度使用wrap_content或者是固定的。
 */

public class AutoSizeView extends FrameLayout {

    private float scale = 1.0f;
    public AutoSizeView(Context context)
    {
        super(context);
    }
    public AutoSizeView(Context context, AttributeSet attrs){
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.auto_size);
        scale = a.getFloat(0,1.0f);
        a.recycle();
    }
    public AutoSizeView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.auto_size);
        scale = a.getFloat(0, 1.0f);
        a.recycle();
    }
    /**
     * Takes effect at the next measure pass; this method does not request one.
     */
    public void setScale(float scale){
        this.scale = scale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // resolveSize given a spec's own size returns that size in every mode, so width is the
        // spec size. E.g. width 300 with scale 0.5 forces a height of 150; the int cast drops
        // fractions.
        width = resolveSize(width, widthMeasureSpec);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (width * scale),
                View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
