package app.elrira.code.activity.subPage.readTask.taskhome.uis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Shows its children on a turning ring seen from the front: the selected child in the middle at
 * full size, the others smaller and fainter toward the back. A sideways drag turns the ring and
 * lets it settle on the nearest child, which becomes the selected one; a tap on a child reports
 * its position. With auto scroll on, the ring moves on by one child every few seconds.
 */
public class CarrouselLayout extends RelativeLayout {

    private static final int AUTO_SCROLL_INTERVAL = 3000;

    private int radius;
    private int itemGap;
    private int itemOffset;
    /** Turn of the ring in degrees; child i stands at i * 360 / count - rotation. */
    private float rotation;
    private int selectedIndex;
    private float downX;
    private float lastX;
    private boolean dragging;
    private final int touchSlop;
    private OnItemClickListener itemClickListener;
    private OnItemSelectListener itemSelectListener;
    private TickHandler autoScroller;

    public CarrouselLayout(Context context) {
        this(context, null);
    }

    public CarrouselLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CarrouselLayout setRadius(int radius) {
        this.radius = radius;
        requestLayout();
        return this;
    }

    public CarrouselLayout setAutoScroll(boolean autoScroll) {
        if (autoScroll && autoScroller == null) {
            autoScroller = new TickHandler(true, AUTO_SCROLL_INTERVAL, 0) {
                @Override
                public void onTick(Direction direction) {
                    select(selectedIndex + (direction == Direction.clockwise ? 1 : -1));
                }
            };
        } else if (!autoScroll && autoScroller != null) {
            autoScroller.setRunning(false);
            autoScroller = null;
        }
        return this;
    }

    /** Extra horizontal room, in dp, between the middle child and the ones beside it. */
    public CarrouselLayout setItemGap(int itemGapDp) {
        this.itemGap = dp(itemGapDp);
        requestLayout();
        return this;
    }

    /** How far, in dp, the children at the back stand above (negative) or below the middle one. */
    public CarrouselLayout setItemOffset(int itemOffsetDp) {
        this.itemOffset = dp(itemOffsetDp);
        requestLayout();
        return this;
    }

    public void setOnCarrouselItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnCarrouselItemSelectedListener(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, indexOfChild(v));
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        placeChildren();
    }

    private void placeChildren() {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            double angle = Math.toRadians(i * 360f / count - rotation);
            float depth = (float) (Math.cos(angle) + 1) / 2; // 1 in front, 0 at the back
            float scale = 0.5f + 0.5f * depth;
            child.setTranslationX((getWidth() - child.getWidth()) / 2f - child.getLeft()
                    + (float) Math.sin(angle) * (radius + itemGap) * 0.6f);
            child.setTranslationY((1 - depth) * itemOffset);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(0.4f + 0.6f * depth);
            child.setTranslationZ(depth * 100);
        }
    }

    /** Turns the ring so that child index (taken round the ring) stands in front, and reports it. */
    public void select(int index) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        selectedIndex = ((index % count) + count) % count;
        rotation = selectedIndex * 360f / count;
        placeChildren();
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelect(getChildAt(selectedIndex), selectedIndex);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = Math.abs(ev.getX() - downX) > touchSlop;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int count = getChildCount();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (radius > 0) {
                    rotation -= Math.toDegrees((ev.getX() - lastX) / radius);
                    placeChildren();
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (count > 0) {
                    select(Math.round(rotation / (360f / count)));
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoScroller != null) {
            autoScroller.setRunning(false);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
