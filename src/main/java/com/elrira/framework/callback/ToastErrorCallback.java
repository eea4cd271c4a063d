/*
 * Turns each reported request failure into a long Toast, logging the URL and details first in most
 * cases. Every Toast is posted through a Handler on the main looper, so the callbacks may be
 * invoked from any thread. INSTANCE gives callers one shared object, though the public constructor
 * also allows separate ones.
 */
package com.elrira.framework.callback;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.elrira.framework.YMApplication;
import com.elrira.framework.utils.LogUtils;

public class ToastErrorCallback implements ErrorCallback{
    private static final String TAG = "a";

    public final static  ToastErrorCallback INSTANCE = new ToastErrorCallback();

    private int successCode = 200;
    private int defaultCode = 0;
    /**
     * Created in the constructor on the main looper and used by showToast2 for every message.
     */
    private Handler handler;

    public ToastErrorCallback() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onHttpStatusError(String url, int statusCode) {
        LogUtils.e(TAG, "URL: " + url + " status code: " + statusCode);
        showToast2("网络异常，请稍后再试");
    }

    @Override
    public void onServerError(String url, int code, String msg) {
        LogUtils.e(TAG, "URL: " + url + " code: " + code +" msg: " + msg);
        // The server's own message text is shown to the user unchanged.
        showToast2(msg);

    }

    @Override
    public void onException(String url, Throwable throwable) {
        // The exception text is logged and appended only when both the throwable and its message
        // are non-null; otherwise a generic message is shown and nothing is logged.
        if(null != throwable && null != throwable.getMessage()) {
            LogUtils.e(TAG, "URL: " + url + " e: " + throwable.getMessage());
            showToast2("操作异常，请稍后再试" + ":" + throwable.getMessage());


        } else {
            showToast2("操作异常，请稍后再试");

        }
    }

    @Override
    public void onNetworkUnavailable(String url) {
        LogUtils.e(TAG, "URL: " + url);
        showToast2("网络连接不可用，请稍后重试");

    }

    @Override
    public void onAuthExpired() {
        showToast2("亲,你的身份已消失,请重新登录哦^_^");


    }

    public int getSuccessCode() {
        return successCode;
    }

    public int getDefaultCode() {
        return defaultCode;
    }


    /**
     * Posts rather than showing directly, so the Toast is built with the application context on
     * the main thread whatever thread called.
     */
    private void showToast2(final String msg){
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(YMApplication.getInstance(),msg,Toast.LENGTH_LONG).show();
            }
        });
    }

    public void showToast(String msg){
        showToast2(msg);
    }
}
