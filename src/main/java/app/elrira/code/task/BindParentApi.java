/*
 * Sends the user/bindParentStep1 request on a Bolts background thread through a lazily created
 * singleton, adding the signed-in user's id to the union id and entrance source the caller passes.
 */
package app.elrira.code.task;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.entity.BindParentResult;

import bolts.Task;

import com.elrira.framework.callback.ToastErrorCallback;
import com.elrira.framework.utils.ApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class BindParentApi {
    private static BindParentApi instance;

    private BindParentApi() {}

    /**
     * Synchronized so that two threads making the first call at once still share one instance.
     */
    public static synchronized BindParentApi getInstance() {
        if (instance == null) {
            instance = new BindParentApi();
        }
        return instance;
    }

    public Task<BindParentResult> bindParent(final String unionId, final String entranceSource, final BaseActivity activity) {
        return Task.callInBackground(new Callable<BindParentResult>() {
            @Override
            public BindParentResult call() {
                Map<String,String> params = new HashMap<>();
                params.put("unionId", unionId);
                params.put("entranceSource", entranceSource);
                // The current user is read when the background task runs, not when bindParent is
                // called; if getCurrentUser returns null, the NullPointerException here makes the
                // returned Task fault.
                params.put("userId", AppLike.getAppLike().getCurrentUser().getId());
                return ApiClient.requestWithRetryAlt("user/bindParentStep1", params, BindParentResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }
}
