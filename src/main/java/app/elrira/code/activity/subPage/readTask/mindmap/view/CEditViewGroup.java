/*
 * Lays out child views at rectangles stored in each child's tag, shifted 15 dp right and down,
 * inside a frame that takes its size from the parent's measure specs. Every child must carry a
 * RectF tag before layout, or the cast in onLayout fails. Two setters pick the placement rule: a
 * square box centred on the rectangle (title mode) or the rectangle nudged by the line-spacing
 * extra (content mode). The setters do not request a new layout, so their values apply from the
 * next layout pass.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.elrira.framework.utils.DensityUtils;

public class CEditViewGroup extends FrameLayout {
    private Context context;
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
        // The super call is followed by custom sizing, which overrides whatever size FrameLayout
        // computed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width,height);
    }

    /**
     * Takes the spec size for AT_MOST or EXACTLY; an UNSPECIFIED spec yields 0, so the group
     * collapses in that case.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if(specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }


    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if(specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        if (childCount == 0) { return; }
        for (int i = 0; i < childCount; i++) {
            int left,top,right,bottom;
            // Added to every edge, so each child moves 15 dp right and down while keeping its
            // size.
            int dp15 = DensityUtils.dp2px(context, 15.0F);
            View childAt = getChildAt(i);
            RectF rectF = (RectF)childAt.getTag();
            // Title mode makes a square with side rectF.width(), centred vertically on the
            // rectangle, e.g. left 10, width 40, centerY 50 gives top 30+dp15, bottom 70+dp15.
            if(fromTitleView){//标题
                left = Math.round(rectF.left) + dp15;
                right = Math.round(rectF.left + rectF.width()) + dp15;
                float boxWidth = rectF.width();
                top = Math.round(rectF.centerY() - boxWidth/2) + dp15;
                bottom = Math.round(rectF.centerY() + boxWidth/2) + dp15;
                childAt.layout(left, top, right, bottom);
            }else{//内容
                left = Math.round(rectF.left) + dp15;
                // Content mode raises the top by 3/8 of the extra and the bottom by 5/8 of it,
                // using integer division: extra 16 gives top-6 and bottom-10, and extra 10 gives
                // top-3 and bottom-7.
                top = Math.round(rectF.top) + dp15 - mLineSpacingExtra*3/8;
                right = Math.round(rectF.left + rectF.width()) + dp15;
                bottom = Math.round(rectF.top + rectF.height()) + dp15 - mLineSpacingExtra + mLineSpacingExtra*3/8;
                childAt.layout(left, top, right, bottom);
            }
        }
    }
    private int mLineSpacingExtra = 0;
    private boolean fromTitleView = false;
    public void setFromTitleView(boolean fromTitleView){
        this.fromTitleView = fromTitleView;
    }

    public void setMlineSpacingExtra(int mLineSpacingExtra){
        this.mLineSpacingExtra = mLineSpacingExtra;
    }

}
