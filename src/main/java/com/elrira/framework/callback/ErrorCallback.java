/*
 * Callback contract through which request code reports network loss, expired login, bad HTTP
 * status, exceptions and server error codes.
 */
package com.elrira.framework.callback;

/**
 * 用于处理Http常见的错误，网络异常，应用内置code错误，异常等
 */

public interface ErrorCallback {

    void onNetworkUnavailable(String url);

    void onAuthExpired();

    void onHttpStatusError(String url, int statusError);

    void onException(String url, Throwable throwable);

    void onServerError(String url, int errorCode, String errorMsg);

}
