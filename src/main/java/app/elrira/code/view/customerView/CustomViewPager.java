/*
 * Extends ViewPager with a flag that, when cleared, makes it ignore all touches so that only code
 * can change the page.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off, so that pages change only through setCurrentItem.
 */
public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, false is returned without calling super, so the pager never sees the drag
        // at all.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets touches reach the pages' own children while swiping is off.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
