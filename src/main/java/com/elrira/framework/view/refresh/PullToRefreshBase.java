/*
 * Wraps a scrolling view made by a subclass between a header and a footer loading layout, and
 * turns a pull past the inner view's start or end into a scroll of this whole container.
 * onInterceptTouchEvent uses the subclass's edge checks to decide whether a move is a pull and, if
 * so, claims the gesture. onTouchEvent then tracks the finger, and pullEvent scrolls and switches
 * the state between PULL_TO_REFRESH and RELEASE_TO_REFRESH. On release, setState either holds the
 * header or footer in view and calls the listener, or scrolls back; onRefreshComplete returns to
 * RESET.
 */
package com.elrira.framework.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A view that holds a scrolling view and lets the user pull it past its start (refresh) or its
 * end (load more): a header or footer shows the state, and on release past its size the
 * listener runs until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which pulls the user may start; DISABLED makes both touch handlers pass every event on.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        public boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * setState hands each change to both loading layouts; only RESET, REFRESHING and
     * MANUAL_REFRESHING also scroll.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Divides the finger's distance, so the content moves half as far: a 240 px drag scrolls 120
     * px.
     */
    private static final float FRICTION = 2.0f;

    private T refreshableView;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayoutProxy.LoadingLayout headerLayout;
    private LoadingLayoutProxy.LoadingLayout footerLayout;
    private final LoadingLayoutProxy loadingLayoutProxy = new LoadingLayoutProxy();
    /**
     * The pulls allowed; through updateUIForMode it sets the padding and visibility of the header
     * and footer.
     */
    private Mode mode = Mode.PULL_FROM_START;
    /**
     * The direction of the pull or refresh now in progress, set when a drag starts or by
     * setRefreshing; it picks the scroll sign and which OnRefreshListener2 method runs.
     */
    public Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private int touchSlop;
    /**
     * Size of the header and footer in pixels, and also how far a pull must scroll before a
     * release refreshes.
     */
    private int loadingSize;
    /**
     * Finger position along the pull axis at ACTION_DOWN; pullEvent measures the pull from here.
     */
    private float initialMotion;
    private float lastMotion;
    /**
     * Position across the pull axis at ACTION_DOWN, so that a mostly sideways move is not taken as
     * a pull.
     */
    private float lastOtherMotion;
    /**
     * True from the move that starts a pull until release, cancel or RESET.
     */
    private boolean beingDragged;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        this(context, mode);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(getPullToRefreshScrollDirection() == Orientation.VERTICAL ? VERTICAL : HORIZONTAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp in pixels: at density 2.0 this is 120.
        loadingSize = (int) (60 * context.getResources().getDisplayMetrics().density);
        // Runs from within this constructor, so a subclass's own fields are not yet assigned when
        // createRefreshableView is called.
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        headerLayout = new LoadingLayoutProxy.LoadingLayout(context, true);
        footerLayout = new LoadingLayoutProxy.LoadingLayout(context, false);
        loadingLayoutProxy.addLayout(headerLayout);
        loadingLayoutProxy.addLayout(footerLayout);
        boolean vertical = getOrientation() == VERTICAL;
        LayoutParams loading = vertical ? new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize)
                : new LayoutParams(loadingSize, LayoutParams.MATCH_PARENT);
        // Children go in the order header, wrapper, footer; the wrapper's weight of 1 lets it fill
        // whatever the two fixed-size layouts leave.
        super.addView(headerLayout, -1, loading);
        super.addView(refreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
        super.addView(footerLayout, -1, new LayoutParams(loading));
        updateUIForMode();
    }

    /** Keeps the header and footer just outside the view, each only where the mode pulls. */
    private void updateUIForMode() {
        // With a padding of -loadingSize, a scroll of -loadingSize shows the whole header and
        // +loadingSize the whole footer, which is where setState scrolls when refreshing.
        int start = mode.permitsPullFromStart() ? -loadingSize : 0;
        int end = mode.permitsPullFromEnd() ? -loadingSize : 0;
        headerLayout.setVisibility(start != 0 ? VISIBLE : GONE);
        footerLayout.setVisibility(end != 0 ? VISIBLE : GONE);
        if (getOrientation() == VERTICAL) {
            setPadding(0, start, 0, end);
        } else {
            setPadding(start, 0, end, 0);
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /** Whether the inner view shows its start, so that a pull from the start may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the inner view shows its end, so that a pull from the end may begin. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return loadingLayoutProxy;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
        updateUIForMode();
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    /** Whether the view is held by a pull or a refresh, so that its content doesn't move. */
    public final boolean isLocked() {
        return beingDragged || isRefreshing();
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** Shows the header as refreshing and runs the listener, as a pull from the start would. */
    public final void setRefreshing(boolean doScroll) {
        // Ignored while a refresh runs, so the listener is not called twice.
        if (!isRefreshing()) {
            // A manual refresh always counts as a pull from the start: it scrolls to the header
            // and calls onPullDownToRefresh.
            currentMode = Mode.PULL_FROM_START;
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, true);
        }
    }

    private void setState(State newState, boolean doScroll) {
        state = newState;
        headerLayout.setState(newState);
        footerLayout.setState(newState);
        switch (newState) {
            case RESET:
                // Clearing the drag also lets a pending bounce scroll back, and scrolling to 0
                // hides the header and footer again.
                beingDragged = false;
                scrollToPull(0);
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                // A negative scroll reveals the header and a positive one the footer: with
                // loadingSize 120, a start refresh scrolls to -120.
                int size = currentMode == Mode.PULL_FROM_END ? loadingSize : -loadingSize;
                // Releases pass true; with doScroll false the scroll stays where it is, but the
                // listener is still called.
                if (doScroll) {
                    scrollToPull(size);
                }
                callRefreshListener();
                break;
            default:
                break;
        }
    }

    private void callRefreshListener() {
        // At most one listener is set, since each setter clears the other; onRefresh gets both
        // directions alike.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private void scrollToPull(int value) {
        if (getOrientation() == VERTICAL) {
            scrollTo(0, value);
        } else {
            scrollTo(value, 0);
        }
    }

    /** Moves the wrapper by a fling's overscroll and back. */
    void bounce(int delta) {
        // Limits the offset to one loading size either way: with loadingSize 120, a delta of 300
        // scrolls to 120, while -50 stays -50.
        int value = Math.max(-loadingSize, Math.min(loadingSize, delta));
        scrollToPull(value);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 150 ms it scrolls back only if no refresh or drag has taken over the
                // offset in the meantime.
                if (!isRefreshing() && !beingDragged) {
                    scrollToPull(0);
                }
            }
        }, 150);
    }

    private boolean isReadyForPull() {
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                // In BOTH, either edge is enough here; the direction of the move decides which
                // pull it is.
                return isReadyForPullStart() || isReadyForPullEnd();
            default:
                return false;
        }
    }

    private float motion(MotionEvent event) {
        return getOrientation() == VERTICAL ? event.getY() : event.getX();
    }

    private float otherMotion(MotionEvent event) {
        return getOrientation() == VERTICAL ? event.getX() : event.getY();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        int action = event.getAction();
        // End of gesture: drop the drag flag and let the child have the event.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        // Once a pull has begun, every later event goes to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && beingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Positions are recorded only when an edge is shown, since a pull can only start
                // from there.
                if (isReadyForPull()) {
                    lastMotion = initialMotion = motion(event);
                    lastOtherMotion = otherMotion(event);
                    beingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRefreshing() || !isReadyForPull()) {
                    break;
                }
                float diff = motion(event) - lastMotion;
                float otherDiff = otherMotion(event) - lastOtherMotion;
                // A move counts as a pull when it passes the touch slop and runs more along the
                // pull axis than across it: with a slop of 16, a move of 30 down and 5 sideways
                // qualifies, but 10 down does not.
                if (Math.abs(diff) > touchSlop && Math.abs(diff) > Math.abs(otherDiff)) {
                    // A positive difference (down or right) pulls from the start and a negative
                    // one from the end, each only if the mode allows it and the inner view shows
                    // that edge.
                    if (mode.permitsPullFromStart() && diff >= 1f && isReadyForPullStart()) {
                        // Only lastMotion moves to the slop point; initialMotion stays at
                        // ACTION_DOWN, so pullEvent counts from the touch-down point.
                        lastMotion = motion(event);
                        beingDragged = true;
                        currentMode = Mode.PULL_FROM_START;
                    } else if (mode.permitsPullFromEnd() && diff <= -1f && isReadyForPullEnd()) {
                        lastMotion = motion(event);
                        beingDragged = true;
                        currentMode = Mode.PULL_FROM_END;
                    }
                }
                break;
            default:
                break;
        }
        // True claims the gesture: the child gets a cancel, and later events come to onTouchEvent.
        return beingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // While refreshing, every event is consumed so the content underneath stays still; when
        // disabled, none are.
        if (mode == Mode.DISABLED || isRefreshing()) {
            return isRefreshing();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims a touch-down at an edge so that the rest of the gesture reaches this view
                // even when no child took it.
                if (isReadyForPull()) {
                    lastMotion = initialMotion = motion(event);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastMotion = motion(event);
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // Refreshes only when released past loadingSize with a listener set; otherwise
                    // RESET scrolls back to 0.
                    if (state == State.RELEASE_TO_REFRESH && (onRefreshListener != null || onRefreshListener2 != null)) {
                        setState(State.REFRESHING, true);
                    } else {
                        setState(State.RESET, true);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        int value;
        if (currentMode == Mode.PULL_FROM_END) {
            // Only movement toward the pull counts: for an end pull, initial 500 and last 300 give
            // max(200, 0) / 2 = 100, scrolling the footer 100 px in; moving back past the start
            // gives 0.
            value = Math.round(Math.max(initialMotion - lastMotion, 0) / FRICTION);
        } else {
            // For a start pull, initial 100 and last 400 give min(-300, 0) / 2 = -150.
            value = Math.round(Math.min(initialMotion - lastMotion, 0) / FRICTION);
        }
        scrollToPull(value);
        if (value != 0) {
            // With loadingSize 120, -150 reaches RELEASE_TO_REFRESH while -100 stays
            // PULL_TO_REFRESH; at offset 0 the state is left as it was.
            State next = Math.abs(value) < loadingSize ? State.PULL_TO_REFRESH : State.RELEASE_TO_REFRESH;
            // setState runs only on a change, and with doScroll false, so the layouts are told
            // once per crossing and no listener is called.
            if (next != state) {
                setState(next, false);
            }
        }
    }
}
