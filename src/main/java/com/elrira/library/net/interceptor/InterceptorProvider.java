/*
 * Chooses the interceptors an HTTP client gets. Each getter returns an explicitly set interceptor
 * if there is one, otherwise a default picked from encryptEnabled and tokenRefreshEnabled at call
 * time, so the flags must be set before the getters are called. Only the header getter caches its
 * default; the other getters build a new instance on each call unless one was set.
 */
package com.elrira.library.net.interceptor;

import java.util.ArrayList;

import okhttp3.Interceptor;

public class InterceptorProvider {

    // api拦截器，数据加密提交
    private RequestRewriteInterceptor appInterceptor;

    // 网络拦截器，处理返回的数据，如Token过期刷新，解密
    private Interceptor networkInterceptor;
    // 签名拦截器
    private Interceptor headerInterceptor;
    // 日志拦截器
    private LoggingInterceptor logInterceptor;

    // 可选,是否在自动登录拦截器中刷新token
    public boolean tokenRefreshEnabled = false;
    // 可选，是否使用加密拦截器，已设置的拦截器优先
    public boolean encryptEnabled = false;

    // 可选，添加自定义拦截器
    public ArrayList<Interceptor> customInterceptors = new ArrayList<>();

    public void addInterceptor(Interceptor interceptor) {
        customInterceptors.add(interceptor);
    }

    public void setAppInterceptor(RequestRewriteInterceptor interceptor) {
        appInterceptor = interceptor;
    }

    public RequestRewriteInterceptor getAppInterceptor() {
        if (appInterceptor != null) {
            return appInterceptor;
        }
        if (encryptEnabled) {
            return new EncryptedFormInterceptor();
        } else {
            return new FormParamInterceptor();
        }
    }

    public void setNetworkInterceptor(Interceptor interceptor) {
        networkInterceptor = interceptor;
    }

    /**
     * Encryption is checked first, so with both flags true the result is
     * EncryptedResponseInterceptor and token refresh is not chosen.
     */
    public Interceptor getNetworkInterceptor() {
        if (networkInterceptor != null) {
            return networkInterceptor;
        } else if (encryptEnabled) {
            return new EncryptedResponseInterceptor();
        } else if (tokenRefreshEnabled) {
            return new TokenRefreshInterceptor();
        } else {
            return new TokenInterceptor();
        }
    }

    public Interceptor getHeaderInterceptor() {
        if (headerInterceptor == null) {
            headerInterceptor = new HeaderSignInterceptor();
        }
        return headerInterceptor;
    }

    public void setHeaderInterceptor(Interceptor interceptor) {
        headerInterceptor = interceptor;
    }

    public LoggingInterceptor getLogInterceptor() {
        if (logInterceptor != null) {
            return logInterceptor;
        }
        LoggingInterceptor interceptor = null;
        if (encryptEnabled) {
            interceptor = new EncryptedLoggingInterceptor();
        } else {
            interceptor = new UnencryptedLoggingInterceptor();
        }
        // Defaults log at BODY level, while an interceptor passed to setLogInterceptor keeps its
        // own level.
        interceptor.setLevel(LogLevel.BODY);
        return interceptor;
    }

    public void setLogInterceptor(UnencryptedLoggingInterceptor logInterceptor) {
        this.logInterceptor = logInterceptor;
    }
}
