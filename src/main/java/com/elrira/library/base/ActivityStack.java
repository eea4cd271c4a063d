/*
 * Keeps a process-wide ordered list of open activities, the last one added being the top, which
 * callers register with addActivity and unregister with removeActivity. The list is static, so
 * every caller shares it, and most methods lock on the single instance. The finish methods close
 * activities from the top down.
 */
package com.elrira.library.base;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
    private static final String TAG = "a";
    private static ActivityStack instance;
    private static List<Activity> activities = new LinkedList<>();

    private ActivityStack() {
    }

    /**
     * Creates the instance on first call; the second null check inside the class lock stops two
     * racing threads from both creating one.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public int getActivityCount() {
        return activities.size();
    }

    public synchronized Activity getTopActivity() {
        // Null when the list is empty; otherwise the most recently added entry.
        return getActivityCount() > 0 ? activities.get(getActivityCount() - 1) : null;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Only the first match is removed, so an activity added twice needs two calls.
     */
    public synchronized void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public synchronized void finishAll() {
        // Re-reading the size after each removal keeps the index in range even if finish() changes
        // the list; with [A, B] it removes and finishes B, then A.
        int i = activities.size() - 1;
        while (i > -1) {
            Activity activity = activities.get(i);
            removeActivity(activity);
            activity.finish();
            i = activities.size() - 1;
        }
    }

    public synchronized void finishAllExceptTop() {
        // Starts one below the top: with [A, B, C] it finishes B, then A, and leaves C.
        int i = activities.size() - 2;
        while (i > -1) {
            Activity activity = activities.get(i);
            removeActivity(activity);
            activity.finish();
            i = activities.size() - 1 - 1;
        }
    }

    public List<Activity> getActivities() {
        return activities;
    }
}
