/*
 * Wraps the PK game's server endpoints as bolts Tasks behind a lazily created singleton. Each
 * public method returns a Task from Task.callInBackground. The task body builds a string parameter
 * map, reads the current user's grade, mobile or id from UserSession where the endpoint needs
 * them, and calls ApiClient.requestWithRetryAltB with a relative path and the class to parse the
 * response into. Callers chain on the returned Task, as the invite-record screen does with
 * continueWith on the UI thread. Errors go to ToastErrorCallback.INSTANCE, except in
 * getPkMatchDetails, which takes its callback from the caller.
 */
package com.elrira.module_pkgame.api;

import app.elrira.code.entity.ResultUtils;

import bolts.Task;

import com.elrira.framework.callback.ToastErrorCallback;
import com.elrira.framework.utils.ApiClient;
import com.elrira.framework.utils.UserSession;
import com.elrira.module_pkgame.entities.GetLevelDetailResult;
import com.elrira.module_pkgame.entities.GetMiBiResult;
import com.elrira.module_pkgame.entities.GetPKCountResult;
import com.elrira.module_pkgame.entities.InvitationInfoResult;
import com.elrira.module_pkgame.entities.InviteFriendListResult;
import com.elrira.module_pkgame.entities.PkGameAnswerResult;
import com.elrira.module_pkgame.entities.PkGetAwardResult;
import com.elrira.module_pkgame.entities.PkHomeResult;
import com.elrira.module_pkgame.entities.PkMatchRankResult;
import com.elrira.module_pkgame.entities.PkMatchResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class PkApi {

    private static PkApi instance;

    private PkApi() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the constructor is
     * private, so this is the only way to get one.
     */
    public synchronized static PkApi getInstance() {
        if (instance == null) {
            instance = new PkApi();
        }
        return instance;
    }

    /**
     * Returns at once; the request runs on the bolts background executor, and its outcome,
     * including exceptions from ApiClient, surfaces as the Task's result or error.
     */
    public Task<PkHomeResult> getMatchHomePage() {
        return Task.callInBackground(new Callable<PkHomeResult>() {
            @Override
            public PkHomeResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                // UserSession is read inside the background body, so the grade sent is the one
                // current when the task runs, not when the method was called.
                params.put("gradeId", UserSession.loadUserInfo().getGradeId());
                return ApiClient.requestWithRetryAltB("basicapi-server/pkactivity/ul/getMatchHomePage", params, PkHomeResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * The error callback is supplied by the caller and passed through unchanged to ApiClient.
     */
    public Task<PkMatchResult> getPkMatchDetails(String matchId, ToastErrorCallback errorCallback) {
        return Task.callInBackground(new Callable<PkMatchResult>() {
            @Override
            public PkMatchResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("matchId", matchId);
                params.put("userMobile", UserSession.loadUserInfo().getMobile());
                params.put("gradeId", UserSession.loadUserInfo().getGradeId());
                return ApiClient.requestWithRetryAltB("basicapi-server/pkactivity/ul/getPkMatchDetails", params, PkMatchResult.class, errorCallback);
            }
        });
    }

    // 查看邀请好友列表
    public Task<InviteFriendListResult> getUserInvitationList(int pageIndex) {
        return Task.callInBackground(new Callable<InviteFriendListResult>() {
            @Override
            public InviteFriendListResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                // The page number is sent as decimal text and the page size is fixed at 10 rows;
                // the invite-record screen passes 0 on refresh and counts up on load more.
                params.put("pageIndex", pageIndex + "");
                params.put("pageSize", "10");
                return ApiClient.requestWithRetryAltB("basicapi-server/pkactivity/ul/getUserInvitationList", params, InviteFriendListResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<PkGetAwardResult> getRewardMiScore(String matchId) {
        return Task.callInBackground(new Callable<PkGetAwardResult>() {
            @Override
            public PkGetAwardResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("matchId", matchId);
                return ApiClient.requestWithRetryAltB("basicapi-server/pkactivity/ul/getRewardMiScore", params, PkGetAwardResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * pkResultStr is sent as given; no encoding or validation happens here.
     */
    public Task<PkGameAnswerResult> submitPkResult(String matchId, String pkResultStr) {
        return Task.callInBackground(new Callable<PkGameAnswerResult>() {
            @Override
            public PkGameAnswerResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("matchId", matchId);
                params.put("pkResultStr", pkResultStr);
                params.put("gradeId",UserSession.loadUserInfo().getGradeId());
                return ApiClient.requestWithRetryAltB("basicapi-server/pkactivity/ul/pkResultSubmit", params, PkGameAnswerResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<InvitationInfoResult> getInvitationInfo(String matchId) {
        // Follows the same pattern as the other methods, but the request body lives in the static
        // getDefault.
        return Task.callInBackground(() -> {
            return getDefault(matchId);
        });
    }

    /**
     * Static and stateless; it runs on whatever thread calls it, here the background thread from
     * getInvitationInfo.
     */
    private static InvitationInfoResult getDefault(String matchId) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("matchId", matchId);
        return ApiClient.requestWithRetryAltB("basicapi-server/pkactivity/ul/getInvitationInfo", params, InvitationInfoResult.class, ToastErrorCallback.INSTANCE);
    }

    public Task<GetMiBiResult> getMiScoreConst() {
        return Task.callInBackground(new Callable<GetMiBiResult>() {
            @Override
            public GetMiBiResult call() throws Exception {
                // Passes null instead of a parameter map, as getLevelDetails does, so no arguments
                // are sent.
                return ApiClient.requestWithRetryAltB("basicapi-server/pkactivity/ul/getMiScoreConst", null, GetMiBiResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<ResultUtils> pushPkInfoToParent() {
        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override
            public ResultUtils call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("userId", UserSession.loadUserInfo().getId());
                params.put("gradeId",UserSession.loadUserInfo().getGradeId());
                return ApiClient.requestWithRetryAltB("basicapi-server/pkactivity/pushPkInfoToParent", params, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<GetPKCountResult> addPkCountByParent() {
        return Task.callInBackground(new Callable<GetPKCountResult>() {
            @Override
            public GetPKCountResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                // The same user id is sent under studentId here but under userId in
                // pushPkInfoToParent and getMatchRankForUserId.
                params.put("studentId", UserSession.loadUserInfo().getId());
                return ApiClient.requestWithRetryAltB("basicapi-server/pkactivity/addPkCountByParent", params, GetPKCountResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<GetLevelDetailResult> getLevelDetails() {
        return Task.callInBackground(new Callable<GetLevelDetailResult>() {
            @Override
            public GetLevelDetailResult call() throws Exception {
                return ApiClient.requestWithRetryAltB("basicapi-server/pkactivity/getLevelDetails", null, GetLevelDetailResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Paged like getUserInvitationList with the same fixed size of 10, and scoped to the current
     * user's id and grade.
     */
    public Task<PkMatchRankResult> getMatchRankForUserId(int pageIndex) {
        return Task.callInBackground(new Callable<PkMatchRankResult>() {
            @Override
            public PkMatchRankResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("userId", UserSession.loadUserInfo().getId());
                params.put("gradeId", UserSession.loadUserInfo().getGradeId());
                params.put("pageIndex", pageIndex + "");
                params.put("pageSize", "10");
                return ApiClient.requestWithRetryAltB("basicapi-server/pkactivity/getMatchRankForUserId", params, PkMatchRankResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }
}
