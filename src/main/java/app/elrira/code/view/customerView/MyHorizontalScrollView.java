/*
 * Draws a row of page dots in a horizontal strip, highlights one, and slides the strip by one dot
 * slot as the highlight moves once there are more than visibleCount dots. The constructors read
 * the XML attributes into the dot sizes, drawables, visible count and scroll step. onFinishInflate
 * then finds the inner LinearLayout. setDotsCounts, which needs that container, fills it with
 * ImageViews. scrollLeft and scrollRight, which need the dots array, update the highlight and
 * scroll. onMeasure caps the width at the visible window and fixes the height to one dot.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ScreenUtils;

/**
 * Dot page indicator: a row of dots with one highlighted, which moves by one dot slot when there
 * are more than visibleCount dots. Only scrollLeft and scrollRight move it, because touches are swallowed.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    private Context context;
    private LinearLayout dotContainer;//圆点容器
    private ImageView[] dots;//圆点数组
    private int dotsCount;//数量
    private int contentWidth;//总宽度
    /**
     * These initializers run after the HorizontalScrollView constructor, so getContext() is
     * already set; they supply the fallbacks when an attribute is absent.
     */
    private int defaultDotWidth=ScreenUtils.dp2px(getContext(),8);
    private int defaultDotHeight=ScreenUtils.dp2px(getContext(),8);
    private int defaultDotMargin=ScreenUtils.dp2px(getContext(),4);
    private int activeDotDrawable= R.drawable.dot_heavy_gray;
    private int inactiveDotDrawable= R.drawable.dot_light_gray;
    /**
     * Width one dot takes in the row, the dot plus a margin on each side; with 8dp dots and 4dp
     * margins that is 16dp per scroll.
     */
    private int scrollStep;//滑动单位距离
    private int dotWidth=defaultDotWidth;
    private int dotHeight=defaultDotHeight;
    private int dotMargin=defaultDotMargin;
    private int activeDot=activeDotDrawable;
    private int inactiveDot=inactiveDotDrawable;
    private int defaultVisibleCount=5;
    private int visibleCount=defaultVisibleCount;


    public MyHorizontalScrollView(Context context) {
        super(context);
        this.context=context;
        readAttributes(null);

    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        readAttributes(attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // Values are read by position in the MHorizontalScrollView styleable, so the indices below
        // must follow that declaration's attribute order; dimensions are truncated to whole
        // pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MHorizontalScrollView);
        dotWidth = (int) a.getDimension(2, defaultDotWidth);
        dotHeight = (int) a.getDimension(3, defaultDotHeight);
        dotMargin = (int) a.getDimension(0, defaultDotMargin);
        activeDot = a.getResourceId(4,
                activeDotDrawable);
        inactiveDot = a.getResourceId(5,
                inactiveDotDrawable);

        visibleCount=a.getInt(6, defaultVisibleCount);
        a.recycle();
        // Derived after the dimensions are read so one scroll moves exactly one dot slot.
        scrollStep=dotWidth+dotMargin*2;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The inflated content must contain a LinearLayout with this id, or the next line throws
        // on null.
        dotContainer = (LinearLayout)findViewById(R.id.myscrollview_ll);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dotContainer.setLayoutParams(layoutParams);
    }

    public void setDotsCounts(int dotsCount) {
        // Builds a fresh array and clears the container, so calling this again replaces the
        // previous dots instead of appending.
        this.dotsCount = dotsCount;
        dots=new ImageView[this.dotsCount];
        dotContainer.removeAllViews();
        for(int i=0; i<dotsCount;i++) {
            ImageView newDot = new ImageView(context);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotWidth, dotHeight);
            // The two end dots get a doubled outer margin. With one dot the i == 0 branch wins,
            // giving 2*margin on the left and margin on the right.
            if (i == 0) {
                dotParams.leftMargin = 2*dotMargin;
                dotParams.rightMargin = dotMargin;
            } else if (i == dotsCount - 1) {
                dotParams.leftMargin = dotMargin;
                dotParams.rightMargin = 2*dotMargin;
            } else {
                dotParams.leftMargin = dotMargin;
                dotParams.rightMargin = dotMargin;
            }

            newDot.setLayoutParams(dotParams);
            dots[i]=newDot;
            // Dot 0 starts highlighted, matching the first page.
            if (i == 0) {
                dots[i].setBackgroundResource(activeDot);
            } else {
                dots[i].setBackgroundResource(inactiveDot);
            }

            dotContainer.addView(dots[i]);
        }
    }

    /**
     * With visibleCount or fewer dots they all fit, so only the highlight changes.
     */
    public void scrollRight(int position) {
        // Scrolls only while the highlight is past the middle of the window and the window has not
        // reached the end. With visibleCount 5 and 8 dots, visibleCount/2 is 2 and the upper bound
        // is 8-5+2 = 5, so positions 3, 4 and 5 each scroll once: 3 steps, which equals 8-5.
        highlightDot(position);
        if(dotsCount>visibleCount){
            if(position<=visibleCount/2||position>dotsCount-visibleCount+visibleCount/2){
                return;
            }else{
                smoothScrollBy(scrollStep, 0);
            }
        }

    }

    public void scrollLeft(int position) {
        // Mirrors scrollRight one slot lower. With visibleCount 5 and 8 dots, it scrolls back for
        // positions 2, 3 and 4, undoing the three rightward steps as the highlight returns.
        highlightDot(position);
        if(dotsCount>visibleCount){
            if(position<visibleCount/2||position>dotsCount-visibleCount+visibleCount/2-1){
                return;
            }else{
                smoothScrollBy(-scrollStep, 0);
            }
        }


    }

    private void highlightDot(int position) {
        // Resets every dot, so a position outside 0..dots.length-1 leaves no dot highlighted.
        for(int j=0;j<dots.length;j++){
            if(position==j){
                dots[j].setBackgroundResource(activeDot);
            }else{
                dots[j].setBackgroundResource(inactiveDot);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int wMode= MeasureSpec.getMode(widthMeasureSpec);
        // Width of the visible window using the same margins as setDotsCounts. With 5 of 8dp dots
        // and 4dp margins: 5*8 + 4*8 + 4*4 = 88dp.
        if (dotsCount >= visibleCount){
            contentWidth=visibleCount*dotWidth+(visibleCount-1)*(2*dotMargin)+4*dotMargin;
        } else{
            contentWidth=dotsCount*dotWidth+(dotsCount-1)*(2*dotMargin)+4*dotMargin;
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Uses the content width only when the parent allows wrapping; otherwise it takes the
        // offered width. Height is always one dot.
        if(wMode== MeasureSpec.AT_MOST){
            setMeasuredDimension(contentWidth, dotHeight);
        }else{
            setMeasuredDimension(mWidth, dotHeight);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super is not called, so the drag and fling handling of HorizontalScrollView never runs.
        return true;
    }

}
