package com.elrira.framework.view.refresh;

/**
 * Turns an inner list's fling past its end into a short bounce of the wrapper, where its mode
 * allows pulling at that end.
 */
final class OverScrollHelper {
    private OverScrollHelper() {
    }

    static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY, boolean isTouchEvent) {
        boolean vertical = view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.VERTICAL;
        int delta = vertical ? deltaY : deltaX;
        if (isTouchEvent || delta == 0 || view.isRefreshing()) {
            return;
        }
        PullToRefreshBase.Mode mode = view.getMode();
        if (delta < 0 ? mode.permitsPullFromStart() : mode.permitsPullFromEnd()) {
            view.bounce(delta);
        }
    }
}
