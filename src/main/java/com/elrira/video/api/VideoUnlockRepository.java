/*
 * Wraps the five unlock calls using the same pattern as the video requests. Each method packs its
 * arguments into a new string map inside a Callable that Task.callInBackground runs off the
 * calling thread. ApiClient.requestWithRetry then posts the map under a materialAlbum/unlock/
 * path, with ToastErrorCallback.INSTANCE as its callback. Only one lazily built instance exists,
 * and it keeps nothing between calls.
 */
package com.elrira.video.api;

import app.elrira.code.entity.ResultUtils;

import com.elrira.video.entity.VHasOpenControlEntityParent;
import com.elrira.video.entity.VideoUnLockInfoEntityParent;

import bolts.Task;

import com.elrira.framework.callback.ToastErrorCallback;
import com.elrira.framework.utils.ApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Request layer of the unlock screen: whether the pupil may ask a parent to unlock, the unlock
 * state of a lesson, and sending, resending or cancelling the request to the parents. Each method
 * returns a Task whose Callable sends the request off the UI thread.
 */
public class VideoUnlockRepository {

    /**
     * Set on the first getInstance call and reused afterwards.
     */
    private static VideoUnlockRepository instance;

    private VideoUnlockRepository() {}

    /**
     * Synchronized, so a first call made from two threads at once still yields only one instance.
     */
    public static synchronized VideoUnlockRepository getInstance() {
        if (instance == null) {
            instance = new VideoUnlockRepository();
        }
        return instance;
    }

    /**
     * Takes no argument, so the map is sent empty.
     */
    public Task<VHasOpenControlEntityParent> fetchHasOpenControl() {
        return Task.callInBackground(new Callable<VHasOpenControlEntityParent>() {
            @Override public VHasOpenControlEntityParent call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                return ApiClient.requestWithRetry("materialAlbum/unlock/hasOpenControl", map, VHasOpenControlEntityParent.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * lessonId is the only key. A null id is still stored, because HashMap accepts null values.
     */
    public Task<VideoUnLockInfoEntityParent> fetchVideoUnlockInfo(final String lessonId) {
        return Task.callInBackground(new Callable<VideoUnLockInfoEntityParent>() {
            @Override public VideoUnLockInfoEntityParent call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("lessonId", lessonId);
                return ApiClient.requestWithRetry("materialAlbum/unlock/info", map, VideoUnLockInfoEntityParent.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<ResultUtils> sendUnlockSure(final String lessonId) {
        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override public ResultUtils call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("lessonId", lessonId);
                return ApiClient.requestWithRetry("materialAlbum/unlock/send", map, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Uses the same single lessonId key and result type as sendUnlockSure; only the path differs.
     */
    public Task<ResultUtils> againSendUnlockSure(final String lessonId) {
        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override public ResultUtils call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("lessonId", lessonId);
                return ApiClient.requestWithRetry("materialAlbum/unlock/sendAgain", map, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * The only unlock call with two keys. type is passed through unchanged next to lessonId, so
     * the caller chooses its value.
     */
    public Task<ResultUtils> deleteUnlockSure(final String type, final String lessonId) {
        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override public ResultUtils call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", type);
                map.put("lessonId", lessonId);
                return ApiClient.requestWithRetry("materialAlbum/unlock/cancel", map, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }
}
