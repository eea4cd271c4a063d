/*
 * Builds one request per server call of the video module and runs it on a Bolts background thread.
 * Every public method follows one pattern: it captures its arguments as finals, and its Callable
 * copies them into a fresh string map, then hands the path, the map, the result class and
 * ToastErrorCallback.INSTANCE to ApiClient.requestWithRetry. The class keeps no state besides its
 * single instance, so it imposes no order on the calls. The caller chains on each returned Task to
 * read the parsed result.
 */
package com.elrira.video.api;

import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.StringResult;

import com.elrira.video.entity.VideoCertificateGetResult;
import com.elrira.video.entity.VideoDetailResult;
import com.elrira.video.entity.VideoListEntityParent;
import com.elrira.video.entity.VideoPassAnswerResult;
import com.elrira.video.entity.VideoPassDetailResult;
import com.elrira.video.entity.VideoPassQuestionResult;

import bolts.Task;

import com.elrira.framework.callback.ToastErrorCallback;
import com.elrira.framework.utils.ApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Request layer of the video module: the album lists, an album's detail and its videos, the
 * signed play url, the play progress, and the pass tests (questions, answers, tries, certificate).
 * Each method returns a Task whose Callable sends the request off the UI thread.
 */
public class VideoRepository {

    /**
     * Created lazily by getInstance. The class has no other field, so every screen shares this one
     * object without sharing any request state.
     */
    private static VideoRepository instance;

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private VideoRepository() {}

    /**
     * Synchronized so that two threads calling at once on first use cannot each build an instance;
     * after the first call it returns the same object every time.
     */
    public static synchronized VideoRepository getInstance() {
        if (instance == null) {
            instance = new VideoRepository();
        }
        return instance;
    }

    /**
     * The int page is sent as its decimal text, so page 2 goes out as "2". Task.callInBackground
     * runs the Callable on the Bolts background executor. An exception thrown by call ends the
     * Task as faulted rather than reaching the caller directly.
     */
    public Task<VideoListEntityParent> fetchVideoList(final int page) {
        return Task.callInBackground(new Callable<VideoListEntityParent>() {
            @Override public VideoListEntityParent call() throws Exception {
                // A new map is made for each call, so concurrent requests never share parameters.
                Map<String, String> map = new HashMap<String, String>();
                map.put("page", String.valueOf(page));
                return ApiClient.requestWithRetry("materialAlbum/list", map, VideoListEntityParent.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Takes no argument, so the map is sent empty.
     */
    public Task<VideoListEntityParent> fetchRecommendList() {
        return Task.callInBackground(new Callable<VideoListEntityParent>() {
            @Override public VideoListEntityParent call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                return ApiClient.requestWithRetry("materialAlbum/recommendList", map, VideoListEntityParent.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Uses the same albumId key as fetchVideoDetail and parses into the same VideoDetailResult;
     * only the path differs.
     */
    public Task<VideoDetailResult> fetchAlbumDetail(final String albumId) {
        return Task.callInBackground(new Callable<VideoDetailResult>() {
            @Override public VideoDetailResult call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("albumId", albumId);
                return ApiClient.requestWithRetry("materialAlbum/detail", map, VideoDetailResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<VideoDetailResult> fetchVideoDetail(final String albumId) {
        return Task.callInBackground(new Callable<VideoDetailResult>() {
            @Override public VideoDetailResult call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("albumId", albumId);
                return ApiClient.requestWithRetry("materialAlbum/videoList", map, VideoDetailResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Both values are sent exactly as given. The result is parsed as a StringResult, the same type
     * reportVideoProgress returns.
     */
    public Task<StringResult> signToken(final String url, final String videoId) {
        return Task.callInBackground(new Callable<StringResult>() {
            @Override public StringResult call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("url", url);
                map.put("videoId", videoId);
                return ApiClient.requestWithRetry("materialAlbum/signUrl", map, StringResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * playTime is already a string, so the caller decides its format; no conversion happens here.
     */
    public Task<StringResult> reportVideoProgress(final String videoId, final String playTime) {
        return Task.callInBackground(new Callable<StringResult>() {
            @Override public StringResult call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("videoId", videoId);
                map.put("playTime", playTime);
                return ApiClient.requestWithRetry("materialAlbum/reportProgress", map, StringResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * This call is keyed by album, while fetchPassQuestion and updatePassTimes are keyed by video.
     */
    public Task<VideoPassDetailResult> fetchPassDetail(final String albumId) {
        return Task.callInBackground(new Callable<VideoPassDetailResult>() {
            @Override public VideoPassDetailResult call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("albumId", albumId);
                return ApiClient.requestWithRetry("materialAlbum/passDetail", map, VideoPassDetailResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<VideoPassQuestionResult> fetchPassQuestion(final String videoId) {
        return Task.callInBackground(new Callable<VideoPassQuestionResult>() {
            @Override public VideoPassQuestionResult call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("videoId", videoId);
                return ApiClient.requestWithRetry("materialAlbum/passQuestion", map, VideoPassQuestionResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Returns the plain ResultUtils type rather than a result class of its own.
     */
    public Task<ResultUtils> updatePassTimes(final String videoId) {
        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override public ResultUtils call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("videoId", videoId);
                return ApiClient.requestWithRetry("materialAlbum/updatePassTimes", map, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * All four values travel as text, so the caller must already have encoded usedTime and answers
     * into strings. A null value is still put into the map, because HashMap accepts nulls.
     */
    public Task<VideoPassAnswerResult> submitPassAnswer(final String albumId, final String videoId, final String usedTime, final String answers) {
        return Task.callInBackground(new Callable<VideoPassAnswerResult>() {
            @Override public VideoPassAnswerResult call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("albumId", albumId);
                map.put("videoId", videoId);
                map.put("usedTime", usedTime);
                map.put("answers", answers);
                return ApiClient.requestWithRetry("materialAlbum/submitPassAnswer", map, VideoPassAnswerResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Like fetchPassDetail, this call needs only the album id.
     */
    public Task<VideoCertificateGetResult> drawCertificate(final String albumId) {
        return Task.callInBackground(new Callable<VideoCertificateGetResult>() {
            @Override public VideoCertificateGetResult call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("albumId", albumId);
                return ApiClient.requestWithRetry("materialAlbum/drawCertificate", map, VideoCertificateGetResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }
}
