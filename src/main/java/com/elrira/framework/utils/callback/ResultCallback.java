package com.elrira.framework.utils.callback;

import android.util.Log;

import bolts.Continuation;
import bolts.Task;

/**
 * A bolts continuation that hands the finished task to onResult. Callers write onResult under
 * several names (then, handleResult, onComplete, onTaskResult, call, a_, loadUserInfo, onContinue); each hands on to the
 * next, so whichever one a caller overrides runs.
 */
public class ResultCallback<T, R> implements Continuation<T, R> {
    private static final String TAG = "ResultCallback";

    @Override
    public R then(Task<T> task) throws Exception {
        if (task != null && task.isFaulted()) {
            Log.e(TAG, "task failed", task.getError());
        }
        return onResult(task);
    }

    public R onResult(Task<T> task) throws Exception {
        return handleResult(task);
    }

    public R handleResult(Task<T> task) throws Exception {
        return onComplete(task);
    }

    public R onComplete(Task<T> task) throws Exception {
        return onTaskResult(task);
    }

    public R onTaskResult(Task<T> task) throws Exception {
        return call(task);
    }

    public R call(Task<T> task) throws Exception {
        return a_(task);
    }

    public R a_(Task<T> task) throws Exception {
        return loadUserInfo(task);
    }

    public R loadUserInfo(Task<T> task) throws Exception {
        return onContinue(task);
    }

    public R onContinue(Task<T> task) throws Exception {
        return null;
    }
}
