/*
 * Logs a user in by password and reports the outcome through a LoginCallback, with every step run
 * on the UI thread through Bolts continuations. The first continuation checks the login reply: on
 * code 1 it stores the returned user info in UserSession, then chains a user-info refresh; on any
 * other code, or no reply, it reports an error and returns null. The second continuation calls
 * onSuccess or onError from the code of whatever result reaches it. On code 1, success therefore
 * depends on the refreshed user info, not on the login reply.
 */
package app.elrira.code.service;

import android.content.Context;

import app.elrira.code.entity.UserInfo;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;

import bolts.Continuation;
import bolts.Task;

import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;

public class LoginService {

    private Context context;
    /**
     * May be null; every callback call below checks it first, so the service also works with no
     * listener.
     */
    private LoginCallback callback;

    public LoginService(Context context, LoginCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void login(String username, String password) {

        RemoteApi.getInstance().loginByPassword(username, password).continueWithTask(new ResultCallback<UserInfoResult, Task<UserInfoResult>>() {
            @Override
            public Task<UserInfoResult> handleResult(Task<UserInfoResult> loginTask) throws Exception {
                // A null result means the request gave no parsed reply; this is reported with the
                // fixed message and code 0.
                if (loginTask.getResult() != null) {
                    if (loginTask.getResult().code == 1) {
                        UserInfo userInfo = loginTask.getResult().getData();
                        if (userInfo != null) {
                            // User info is saved only when the reply carries it, but the refresh
                            // below runs either way.
                            UserSession.saveUserInfo(userInfo);
                        }
                        // Returning this task makes the outer chain wait for the refresh, so the
                        // final stage sees the refreshed result rather than the login reply.
                        Task<UserInfoResult> task = AppCommonUtils.refreshUserInfo();
                        return task.continueWith(new Continuation<UserInfoResult, UserInfoResult>() {
                            @Override
                            public UserInfoResult then(Task<UserInfoResult> refreshTask) throws Exception {
                                // A refresh with no result is reported here with code 0 and
                                // returns null, so the last stage gets nothing to report and does
                                // not call the callback again.
                                if (refreshTask.getResult() == null) {
                                    if (callback != null)
                                        callback.onError("网络异常", 0);
                                    return null;
                                }
                                return refreshTask.getResult();
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                    } else if (loginTask.getResult().code == -20) {
                        // Code -20 is handled exactly like the generic branch below: the server
                        // message and code go to onError.
                        if (callback != null)
                            callback.onError(loginTask.getResult().msg, loginTask.getResult().code);

                    } else {
                        if (callback != null)
                            callback.onError(loginTask.getResult().msg, loginTask.getResult().code);
                    }
                } else {
                    if (callback != null)
                        callback.onError("网络异常", 0);
                }

                // Every failure path has already told the callback, so null is passed on.
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new ResultCallback<UserInfoResult, Object>() {
            @Override
            public Object handleResult(Task<UserInfoResult> task) throws Exception {
                // Null results are skipped because their error was already reported in an earlier
                // stage.
                if (task != null && task.getResult() != null)
                    if (task.getResult().code == 1) {
                        if (callback != null)
                            callback.onSuccess();
                    } else {
                        if (callback != null)
                            callback.onError(task.getResult().msg, task.getResult().code);
                    }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public interface LoginCallback {
        void onSuccess();

        void onError(String message, int code);
    }
}
