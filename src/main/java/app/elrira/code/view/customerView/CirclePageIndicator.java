/*
 * Draws a horizontally centred row of dots, one per page of the attached ViewPager, and fills the
 * selected page's dot in a second colour. setViewPager registers this view as the pager's
 * page-change listener and copies the pager's current item. From then on, onPageSelected keeps
 * currentPage in step and asks for a redraw. onDraw reads the page count from the pager's adapter
 * on each pass and hands every dot's centre to drawPage, which subclasses override to change a
 * dot's shape. Before setViewPager is called, or while the pager has no adapter, nothing is drawn.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of a ViewPager, the current page's dot filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    protected final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius of 4 dp, turned into pixels once at construction.
     */
    protected final float radius;
    protected ViewPager viewPager;
    /**
     * Index of the page drawn as current; it starts from the pager's item and then follows
     * onPageSelected.
     */
    protected int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * getResources().getDisplayMetrics().density;
        pagePaint.setColor(Color.parseColor("#CCCCCC"));
        currentPaint.setColor(Color.parseColor("#35B9FE"));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The pager is not told to stop calling back here, so one indicator should be attached
        // once to one pager.
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    protected int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is twice a dot's diameter plus vertical padding; the width takes
        // whatever the parent allows.
        int height = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        float step = radius * 4;
        // The dots sit one step apart with the whole run centred; e.g. radius 8 px, width 200, 3
        // pages: step 32, left = (200 - 96) / 2 + 16 = 68, centres at 68, 100 and 132.
        float left = (getWidth() - step * count) / 2 + step / 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            drawPage(canvas, left + i * step, cy, i == currentPage);
        }
    }

    protected void drawPage(Canvas canvas, float cx, float cy, boolean current) {
        canvas.drawCircle(cx, cy, radius, current ? currentPaint : pagePaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Helper for subclasses drawing rounded bars. */
    protected static RectF oval(float cx, float cy, float halfWidth, float halfHeight) {
        // Builds the rectangle around a centre from half sizes, as OvalPageIndicator uses it for
        // its wide current dot.
        return new RectF(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
    }
}
