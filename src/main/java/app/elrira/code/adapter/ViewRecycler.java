package app.elrira.code.adapter;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * Keeps scrapped views per view type, keyed by adapter position, so a view can be handed back as a
 * convert view.
 */
public class ViewRecycler {
    private int viewTypeCount;

    /**
     * Active views that scrapActiveViews() moves into the scrap heap.
     */
    private View[] activeViews = new View[0];

    private int[] activeViewTypes = new int[0];

    /**
     * Unsorted views that can be used by the adapter as a convert view.
     */
    private SparseArray<View>[] scrapViews;

    private SparseArray<View> defaultScrap;

    /**
     * Must be called before any other method, since scrapViews and defaultScrap are only created
     * here. Type 0's heap doubles as the default heap.
     */
    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException(
                    "Can't have a viewTypeCount < 1");
        }
        // noinspection unchecked
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        defaultScrap = scrapViews[0];
        this.scrapViews = scrapViews;
    }

    /**
     * @return A view from the ScrapViews collection. These are unordered.
     */
    View getScrapView(int position, int viewType) {
        // With a single type, viewType is ignored. Otherwise an out-of-range type returns null
        // rather than throwing.
        if (viewTypeCount == 1) {
            return retrieveFromScrap(defaultScrap, position);
        } else if (viewType >= 0 && viewType < scrapViews.length) {
            return retrieveFromScrap(scrapViews[viewType], position);
        }
        return null;
    }

    /**
     * Puts a view to the list of scrap views.
     */
    void addScrapView(View scrap, int position, int viewType) {
        // The multi-type path does not range-check viewType, so an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        if (viewTypeCount == 1) {
            defaultScrap.put(position, scrap);
        } else {
            scrapViews[viewType].put(position, scrap);
        }

        // setAccessibilityDelegate only exists from API 14, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scrap.setAccessibilityDelegate(null);
        }
    }

    void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;
        final boolean multipleScraps = viewTypeCount > 1;
        SparseArray<View> scrapViews = defaultScrap;

        // Each slot is cleared and its type reset to -1, so a view is scrapped only once.
        for (int i = activeViews.length - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                final int whichScrap = activeViewTypes[i];

                activeViews[i] = null;
                activeViewTypes[i] = -1;

                // Negative view types are dropped instead of being kept for reuse.
                if (!isValidViewType(whichScrap)) {
                    // Do not move views that should be ignored
                    continue;
                }

                if (multipleScraps) {
                    scrapViews = this.scrapViews[whichScrap];
                }
                scrapViews.put(i, victim);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }

        trimScrap();
    }

    /**
     * Caps each type's heap at the number of active slots, removing the largest keys first. For
     * example, 5 scrapped with 3 active removes the 2 highest positions.
     */
    private void trimScrap() {
        final int activeViewsCount = activeViews.length;
        final int viewTypeCount = this.viewTypeCount;
        final SparseArray<View>[] scrapViews = this.scrapViews;
        for (int typeIndex = 0; typeIndex < viewTypeCount; ++typeIndex) {
            final SparseArray<View> scrap = scrapViews[typeIndex];
            final int scrapCount = scrap.size();
            final int excess = scrapCount - activeViewsCount;
            for (int i = scrapCount - 1, j = 0; j < excess; i--, j++) {
                scrap.remove(scrap.keyAt(i));
            }
        }
    }

    /**
     * Finds an existing view in the scrap heap.
     *
     * @param scrap    The scrap heap to search
     * @param position The position associated with the view
     * @return Any view that can be use for the data at the specified position
     */
    static View retrieveFromScrap(SparseArray<View> scrap, int position) {
        // Prefers the view last used at the same position. Otherwise it takes the one with the
        // largest key, since SparseArray keys are sorted ascending. The returned view is always
        // removed from the heap.
        int size = scrap.size();
        if (size > 0) {
            // See if we still have a view for this position.
            for (int i = 0; i < size; i++) {
                int fromPosition = scrap.keyAt(i);
                View view = scrap.get(fromPosition);
                if (fromPosition == position) {
                    scrap.remove(fromPosition);
                    return view;
                }
            }
            int index = size - 1;
            View r = scrap.valueAt(index);
            scrap.remove(scrap.keyAt(index));
            return r;
        } else {
            return null;
        }
    }

    protected boolean isValidViewType(int viewType) {
        return viewType >= 0;
    }

}
