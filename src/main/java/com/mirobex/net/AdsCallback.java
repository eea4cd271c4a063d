package com.mirobex.net;

/**
 * 网络返回结果回调
 */
public interface AdsCallback<T extends BaseResult> {

    /**
     * 完全成功
     */
    void onSuccess(T result);

    /**
     * 请求失败或接口返回错误码
     */
    void onError(String errorMsg, int code);

    /**
     * 客户端异常
     */
    void onException(String url, Exception e);

    /**
     * 响应中的 Set-Cookie 头
     */
    void onCookies(String[] cookies);
}
