/*
 * A flow layout. onMeasure places children left to right in rows, starting a new row when a child
 * would reach the available width, and stores each child's rectangle in a table keyed by the child
 * view; onLayout then applies those stored rectangles. Children keep their own unconstrained size
 * and are spaced 5 pixels apart both ways, and the first row starts 5 pixels from the top. Each
 * child is placed only after a measure pass has stored its rectangle.
 */
package app.elrira.code.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

public class MyLinearLayout extends LinearLayout {

    /**
     * Maps each child view to the ChildBounds computed for it in a measure pass.
     */
    Hashtable childBounds = new  Hashtable();

    int curTop;
    int curBottom;
    int curLeft;
    int curRight;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, int paramInt1, int paramInt2) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec)
    {

        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        //TODO:考虑widthMeasureSpec有可能不是AT_MOST模式
        int count = this.getChildCount();

        // Reset on every pass. The first row begins 5 below the top edge, ignoring top padding.
        curLeft = 0;
        curRight = 0;
        curTop = 5;
        curBottom = 0;

        View child = null;
        ChildBounds bounds = null;
        int childWidth = 0,childHeight = 0;

        int curWidth = 0;
        int startIndex = 0;
        int lastTop = 0;
        int maxBottom = 0;
        for(int i = 0; i < count; i++){
            child = this.getChildAt(i);
            // Two zero specs mean UNSPECIFIED, so each child reports its natural size and its
            // LayoutParams are not consulted.
            child.measure(0,0);
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();

            curWidth += childWidth;
            bounds = new ChildBounds();

            curLeft = this.computeChildLeft(i - startIndex,i);
            curRight = curLeft + child.getMeasuredWidth();

            // Wrap when the child's right edge, with gaps and padding, reaches maxWidth. E.g.
            // widths 100, 100, 100 with maxWidth 250 and no padding reach 310 at the third child,
            // which moves to a new row at left 0, 5 below the tallest child of the previous row.
            if(curRight >= maxWidth){
                curLeft = 0;
                curRight = curLeft + child.getMeasuredWidth();
                curTop = maxBottom + 5; //TODO：5是布局横竖间隔
                startIndex = i;
                curWidth = childWidth;
            }

            curBottom = curTop + child.getMeasuredHeight();
            maxBottom = Math.max(maxBottom, curBottom);
            lastTop = curTop;

            bounds.left = curLeft;
            bounds.top = curTop;
            bounds.right = curRight;
            bounds.bottom = curBottom;

            this.childBounds.put(child, bounds);

        }
        // Width always takes the spec size; height is the lowest child bottom.
        this.setMeasuredDimension(maxWidth, maxBottom);

    }

    /**
     * Children added without params get 0 by 0 LinearLayout params, which onMeasure never reads.
     */
    protected LinearLayout.LayoutParams generateDefaultLayoutParams()
    {
        return new LinearLayout.LayoutParams(0,0);
    }

    protected void onLayout(boolean changed,
                            int l, int t, int r, int b)
    {
        int count = this.getChildCount();
        View child;
        ChildBounds bounds;
        for(int i = 0; i < count; i++){
            child = this.getChildAt(i);
            bounds = (ChildBounds)this.childBounds.get(child);
            // A child with no stored rectangle is skipped and keeps its previous position.
            if(bounds != null){
                child.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
            }
        }

    }

    /**
     * Returns the left edge of the child at index when it sits offset places into its row. That
     * edge is the left padding plus, for each earlier child in the row, its measured width and a
     * 5-pixel gap. E.g. with no padding and row widths 100 and 80, offset 2 gives 100+5+80+5 =
     * 190; the recursion depth equals offset.
     */
    public int computeChildLeft(int offset,int index){

        int toLeft = this.getPaddingLeft();
        if(offset>0){
            return this.computeChildLeft(offset-1,index-1)+this.getChildAt(index-1).getMeasuredWidth()+5;//product-item之间的间隔
        }
        return toLeft;
    }

    private class ChildBounds {
       public int left;
       public   int top;
       public   int right;
        public  int bottom;
    }


}
