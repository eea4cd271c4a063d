/*
 * Collects the header and footer layouts of a pull-to-refresh view and rewrites their labels
 * together. Each LoadingLayout keeps one label per pull state plus an optional last-updated line,
 * and update picks the label that matches its current state. The proxy's setters store a label on
 * every layout added so far and call update, so the change shows at once. Layouts added after a
 * setter call keep their own defaults.
 */
package com.elrira.framework.view.refresh;

import android.view.Gravity;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

/**
 * The header and footer shown while a list is pulled; the proxy sets the labels of all of them at once.
 */
public class LoadingLayoutProxy {
    /**
     * A set, so adding the same layout twice keeps a single entry; the order in which setters
     * visit the layouts is not fixed.
     */
    private final Set<LoadingLayout> layouts = new HashSet<>();

    void addLayout(LoadingLayout layout) {
        // Null layouts are skipped, so the setters never meet one.
        if (layout != null) {
            layouts.add(layout);
        }
    }

    public void setLastUpdatedLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.lastUpdatedLabel = label;
            layout.update();
        }
    }

    public void setPullLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.pullLabel = label;
            layout.update();
        }
    }

    public void setReleaseLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.releaseLabel = label;
            layout.update();
        }
    }

    public void setRefreshingLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.refreshingLabel = label;
            layout.update();
        }
    }

    /** A header or footer: one line that tells the state of the pull. */
    static class LoadingLayout extends TextView {
        CharSequence pullLabel;
        CharSequence releaseLabel;
        CharSequence refreshingLabel;
        /**
         * Null until it is set; while it is null no second line is shown.
         */
        CharSequence lastUpdatedLabel;
        private PullToRefreshBase.State state = PullToRefreshBase.State.RESET;

        LoadingLayout(android.content.Context context, boolean header) {
            super(context);
            // The header and the footer differ only in their pull and release words; both show the
            // same refreshing label.
            pullLabel = header ? "下拉刷新" : "上拉加载更多";
            releaseLabel = header ? "松开刷新" : "松开加载";
            refreshingLabel = "正在加载...";
            setGravity(Gravity.CENTER);
            setTextColor(0xFF666666);
            update();
        }

        void setState(PullToRefreshBase.State state) {
            this.state = state;
            update();
        }

        void update() {
            CharSequence text;
            // Any state other than the three named here, RESET among them, shows the pull label.
            switch (state) {
                case RELEASE_TO_REFRESH:
                    text = releaseLabel;
                    break;
                case REFRESHING:
                case MANUAL_REFRESHING:
                    text = refreshingLabel;
                    break;
                default:
                    text = pullLabel;
            }
            // Example: while refreshing with a last-updated label X, two lines show, the
            // refreshing label and then X. Joining the labels into a String drops any span
            // styling.
            setText(lastUpdatedLabel == null ? text : text + "\n" + lastUpdatedLabel);
        }
    }
}
