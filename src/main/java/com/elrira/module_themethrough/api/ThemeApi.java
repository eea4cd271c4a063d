/*
 * Wraps the theme-reading server endpoints behind one shared instance. Each public method queues a
 * Callable on the Bolts background executor with Task.callInBackground and returns that Task, so
 * the ApiClient call runs off the caller's thread. The parsed result, or any exception the call
 * throws, reaches the caller through the Task's continuations. Parameters travel as a
 * String-to-String map keyed by the server's field names. Every ApiClient call passes
 * ToastErrorCallback.INSTANCE as its error callback, and the later methods delegate to private
 * static helpers that use no instance state.
 */
package com.elrira.module_themethrough.api;

import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.StringResult;

import bolts.Task;

import com.elrira.framework.callback.ToastErrorCallback;
import com.elrira.framework.utils.ApiClient;
import com.elrira.module_themethrough.entity.TaskTongBuResult;
import com.elrira.module_themethrough.entity.ThemeGameResult;
import com.elrira.module_themethrough.entity.ThemeHomeDaysPunchResult;
import com.elrira.module_themethrough.entity.ThemeHomeResult;
import com.elrira.module_themethrough.entity.ThemeIntroBookResult;
import com.elrira.module_themethrough.entity.ThemeReadBookPopResult;
import com.elrira.module_themethrough.entity.ThemeReadMedalResult;
import com.elrira.module_themethrough.entity.ThemeSubmitResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Lazily created singleton. Each method builds its request inside a Callable handed to Task.callInBackground and
 * returns that Task.
 */
public class ThemeApi {
    /**
     * The one shared instance. It is null until the first getInstance call and is set only there.
     */
    private static ThemeApi instance;

    /**
     * Synchronized so that two threads making the first call at once cannot each create an
     * instance and return different objects.
     */
    public static synchronized ThemeApi getInstance() {
        if (instance == null)
            instance = new ThemeApi();
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private ThemeApi() {
    }

    /**
     * 获取专题活动首页信息
     */
    public Task<ThemeHomeResult> getThemeHome() {
        // The Callable body runs on a background thread. An exception thrown by ApiClient faults
        // the returned Task instead of reaching this caller directly.
        return Task.callInBackground(new Callable<ThemeHomeResult>() {
            @Override
            public ThemeHomeResult call() throws Exception {
                // A null map means the request carries no parameters. The home, day-list and coin
                // requests below all use this pattern.
                Map<String, String> map = null;
                return ApiClient.requestOnce("themeRead/activity/themeActivity", map, ThemeHomeResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 获取坚持n天列表
     */
    public Task<ThemeHomeDaysPunchResult> getDaysPunch() {
        return Task.callInBackground(new Callable<ThemeHomeDaysPunchResult>() {
            @Override
            public ThemeHomeDaysPunchResult call() throws Exception {
                Map<String, String> map = null;
                return ApiClient.requestOnce("themeRead/activity/dayList", map, ThemeHomeDaysPunchResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 领取米币
     */
    public Task<ResultUtils> getMiCoin() {
        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override
            public ResultUtils call() throws Exception {
                Map<String, String> map = null;
                return ApiClient.requestOnce("themeRead/activity/getMiCoin", map, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 获取cbook用户信息
     */
    public Task<StringResult> getUser() {
        return Task.callInBackground(new Callable<StringResult>() {
            @Override
            public StringResult call() throws Exception {
                // Unlike the other parameterless calls, this one goes through requestWithRetry and
                // passes the null parameter map inline.
                return ApiClient.requestWithRetry("cbook/user/get", null, StringResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 获取主题阅读绘本章节列表
     */
    public Task<ThemeGameResult> getBookChapters(final String readBookId) {
        return Task.callInBackground(new Callable<ThemeGameResult>() {
            @Override
            public ThemeGameResult call() throws Exception {
                // readBookId is sent as given. HashMap accepts a null value, so a null id still
                // reaches ApiClient under the "readBookId" key.
                Map<String, String> map = new HashMap<>();
                map.put("readBookId", readBookId);
                return ApiClient.requestOnce("themeRead/activity/themeBookChapterList", map, ThemeGameResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }


    /**
     * 获取阅读试题
     *
     * @param readChapterId
     */
    public Task<TaskTongBuResult> getQuestion(final String readChapterId) {
        return Task.callInBackground(new Callable<TaskTongBuResult>() {
            @Override
            public TaskTongBuResult call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("readChapterId", readChapterId);
                // Both question endpoints go through requestOnceAlt rather than requestOnce, which
                // the book and activity endpoints use.
                return ApiClient.requestOnceAlt("themeRead/question/getQuestion", map, TaskTongBuResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 提交阅读试题答案
     */
    public Task<ThemeSubmitResult> postAnswer(final String readChapterId, final String answerData) {
        return Task.callInBackground(new Callable<ThemeSubmitResult>() {
            @Override
            public ThemeSubmitResult call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("readChapterId", readChapterId);
                // answerData is sent as one opaque string. Its encoding is decided entirely by the
                // caller.
                map.put("answerData", answerData);
                return ApiClient.requestOnceAlt("themeRead/question/postAnswer", map, ThemeSubmitResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    //获取阅读内容
    public Task<ThemeIntroBookResult> getChapter(final String readBookId, final String readChapterId) {
        // The lambda only forwards to the static helper. Any exception that fetchChapter throws
        // faults this Task.
        return Task.callInBackground(() -> fetchChapter(readBookId, readChapterId));
    }

    /**
     * Sends both ids together. The chapter is identified by the pair, not by readChapterId alone.
     */
    private static ThemeIntroBookResult fetchChapter(String readBookId, String readChapterId) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("readBookId", readBookId);
        map.put("readChapterId", readChapterId);
        return ApiClient.requestOnce(
                "themeRead/book/chapter",
                map,
                ThemeIntroBookResult.class,
                ToastErrorCallback.INSTANCE
        );
    }

    //获取绘本勋章
    public Task<ThemeReadMedalResult> getMedals() {
        // Takes no parameters, so it calls the ApiClient variant that has no map argument.
        return Task.callInBackground(() -> fetchMedals());
    }

    private static ThemeReadMedalResult fetchMedals() throws Exception {
        return ApiClient.requestWithRetryNoParams(
                "themeRead/themeReadMedal/AllList",
                ThemeReadMedalResult.class,
                ToastErrorCallback.INSTANCE
        );
    }


    /**
     * 分页获取勋章列表，当前未发起请求，结果始终为 null
     *
     * @param pageIndex 第几页
     * @param pageSize  每页个数
     */
    public Task<ThemeReadMedalResult> getMedalPage(int pageIndex, int pageSize) {
        return Task.callInBackground(() -> fetchMedalPage(pageIndex, pageSize));
    }

    private static ThemeReadMedalResult fetchMedalPage(int pageIndex, int pageSize) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");
        return null;
    }

    /**
     * 获取主题阅读绘本弹窗内容
     *
     * @param readBookId 主题阅读绘本id
     */
    public Task<ThemeReadBookPopResult> getBookPopUp(String readBookId) {
        // readBookId is effectively final, so the lambda can capture it without the explicit final
        // used by the anonymous classes above.
        return Task.callInBackground(() -> fetchBookPopUp(readBookId));
    }

    private static ThemeReadBookPopResult fetchBookPopUp(String readBookId) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("readBookId", readBookId);
        return ApiClient.requestOnce(
                "themeRead/book/themeReadBookPopUp",
                map,
                ThemeReadBookPopResult.class,
                ToastErrorCallback.INSTANCE
        );
    }
}
