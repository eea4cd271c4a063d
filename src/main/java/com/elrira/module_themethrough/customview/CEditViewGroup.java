/*
 * FrameLayout that places each child at a rectangle stored in the child's tag instead of using
 * layout params. onMeasure takes the size the parent offers and measures the children. onLayout
 * then shifts each RectF by a 15dp padding. Two setters, which must be called before layout,
 * switch the placement between a square centred on the rect and the rect adjusted for line
 * spacing.
 */
package com.elrira.module_themethrough.customview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.elrira.framework.utils.DensityUtils;

/**
 * <pre>
 * 容纳C功能方块的容器，负责测量和布局方块，每个方块的位置和大小取自其 tag 中的 RectF
 * </pre>
 */
public class CEditViewGroup extends FrameLayout {
    /**
     * Kept only so that onLayout can convert the 15dp padding to pixels.
     */
    private Context context;
    private boolean fromTitleView=false;

    private int mlineSpacingExtra = 0;
    /**
     * Every child must carry a RectF tag. A child with a null tag throws a NullPointerException,
     * and one with another type of tag throws a ClassCastException.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            // The same padding is recomputed for each child and shifts every rect right and down
            // by 15dp.
            int padding = DensityUtils.dpToPx(context, 15f);
            View child = getChildAt(i);
            RectF cRect = (RectF) child.getTag();
            if (fromTitleView){
                // In title mode the child becomes a square whose side is the rect's width, centred
                // on the rect's vertical centre. The rect's own height is ignored.
                child.layout(Math.round(cRect.left) + padding, Math.round(cRect.centerY() - cRect.width() / 2f) + padding,
                        Math.round(cRect.left + cRect.width()) + padding, Math.round(cRect.centerY() + cRect.width() / 2f) + padding);
            }else {
                // Example with mlineSpacingExtra = 16: 3*16/8 = 6, so the top moves up 6 px and
                // the bottom moves up 16 - 6 = 10 px. The child ends up 4 px shorter than its
                // rect.
                child.layout(Math.round(cRect.left) + padding, Math.round(cRect.top) + padding - 3 * mlineSpacingExtra / 8,
                        Math.round(cRect.left + cRect.width()) + padding, Math.round(cRect.top + cRect.height()) + padding - mlineSpacingExtra + 3 * mlineSpacingExtra / 8);
            }

        }
    }

    public CEditViewGroup(Context context) {
        super(context);
        this.context = context;
    }

    public CEditViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CEditViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, then its result is replaced by setMeasuredDimension.
        // Children are measured with the parent's own specs, not against their rects.
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        measureChildren(widthMeasureSpec,heightMeasureSpec);
        setMeasuredDimension(width,height);
    }


    /**
     * EXACTLY and AT_MOST both take the full offered size. UNSPECIFIED yields 0.
     */
    private int measureWidth(int widthMeasureSpec) {
        int width = 0;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST){
            width = specSize;
        }
        return width;
    }

    private int measureHeight(int heightMeasureSpec) {
        int height = 0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST){
            height = specSize;
        }
        return height;
    }

    /**
     * Neither setter requests a layout, so a change only shows on the next layout pass.
     */
    public void setFromTitleView(boolean fromTitleView) {
        this.fromTitleView = fromTitleView;
    }


    public void setMlineSpacingExtra(int mlineSpacingExtra) {
        this.mlineSpacingExtra = mlineSpacingExtra;
    }
}
