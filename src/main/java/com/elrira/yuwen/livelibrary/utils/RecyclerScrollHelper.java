/*
 * Estimates a RecyclerView's vertical scroll offset by caching the height of each item seen laid
 * out and summing the heights above the first visible position. A cached height is never
 * refreshed, and next() chains one further helper for another list.
 */
package com.elrira.yuwen.livelibrary.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RecyclerScrollHelper {
    private LinearLayoutManager layoutManager;
    private int firstPosition;
    private View currentView;
    private int itemHeight = 0;
    private Map<Integer, Integer> heightCache;
    private WeakReference<RecyclerView> recyclerView;
    private RecyclerScrollHelper nextHelper;
    private int cachedPosition;

    public RecyclerScrollHelper() {
    }

    public RecyclerScrollHelper(RecyclerView view) {
        recyclerView = new WeakReference<>(view);
        heightCache = new HashMap<>();
        firstPosition = 0;
        // Only this constructor sets up the cache and layout manager that getScrollOffset needs.
        // The manager is read once and must already be a LinearLayoutManager.
        layoutManager = (LinearLayoutManager) recyclerView.get().getLayoutManager();
    }

    /**
     * Creates the chained helper on the first call only; later calls return it and ignore their
     * argument.
     */
    public RecyclerScrollHelper next(RecyclerView recyclerView){
        if(nextHelper == null){
            nextHelper = new RecyclerScrollHelper(recyclerView);
        }
        return nextHelper;
    }

    // Vertical scroll offset: cached heights of the items above the first visible one, minus its top
    public synchronized int getScrollOffset() {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            currentView = layoutManager.findViewByPosition(i);
            if(currentView == null || heightCache.containsKey(i)){
                continue;
            }else{
                // itemHeight restarts at 0 for each unseen position, so the cache holds single
                // item heights rather than running totals.
                itemHeight = 0;
            }
            itemHeight = itemHeight + currentView.getHeight();
            // A zero-height view stops measuring for this call, leaving it and any later visible
            // positions uncached.
            if (itemHeight == 0) {
                break;
            }
            heightCache.put(i, itemHeight);
        }

        int scrollHeight = 0;
        // A position above the first visible one that was never measured (passed by a jump, or a
        // zero-height item that stopped caching) counts as 0.
        for (int i = 0; i < firstVisiblePosition; i++) {
            if (heightCache.containsKey(i)) {
                scrollHeight = scrollHeight + heightCache.get(i);
            }
        }

        if (firstVisiblePosition != firstPosition) {
            firstPosition = firstVisiblePosition;
        }

        currentView = layoutManager.findViewByPosition(firstVisiblePosition);
        if (currentView != null) {
            int top = currentView.getTop();
            // top is zero or negative once the first item is partly scrolled off. For example,
            // three cached 100 px items with top -40 give 340.
            scrollHeight = scrollHeight - top;
        }

        return scrollHeight;
    }
}
