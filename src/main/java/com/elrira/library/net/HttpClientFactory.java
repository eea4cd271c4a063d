package com.elrira.library.net;

import com.elrira.library.base.BaseApplication;
import com.elrira.library.net.interceptor.EncryptedFormInterceptor;
import com.elrira.library.net.interceptor.EncryptedResponseInterceptor;
import com.elrira.library.net.interceptor.FormParamInterceptor;
import com.elrira.library.net.interceptor.HeaderSignInterceptor;
import com.elrira.library.net.interceptor.HttpLogInterceptor;
import com.elrira.library.net.interceptor.InterceptorFactory;
import com.elrira.library.net.interceptor.InterceptorProvider;
import com.elrira.library.net.interceptor.LogLevel;
import com.elrira.library.net.interceptor.LoginHttpLogInterceptor;
import com.elrira.library.net.interceptor.TokenInterceptor;
import com.elrira.library.net.interceptor.TokenRefreshInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.w;
import okhttp3.z;

public class HttpClientFactory {


    private HttpClientFactory() {
    }

    private static volatile z defaultClient;

    public static z getDefaultClient() {
        if (defaultClient == null) {
            synchronized (HttpClientFactory.class) {
                if (defaultClient == null) {
                    z.a_2 builder = new z.a_2();
                    builder.a(new FormParamInterceptor());
                    builder.a(new HeaderSignInterceptor());
                    builder.a(100, TimeUnit.SECONDS);
                    builder.b(100, TimeUnit.SECONDS);
                    builder.c(100, TimeUnit.SECONDS);
                    builder.c(true);
                    builder.a(new TokenRefreshInterceptor());
                    if (BaseApplication.isDebug()) {
                        HttpLogInterceptor logInterceptor = new HttpLogInterceptor();
                        logInterceptor.setLevel(LogLevel.BODY);
                        builder.a(logInterceptor);
                    }
                    defaultClient = builder.c();
                }
            }
        }
        return defaultClient;
    }

    private static volatile z loginClient;

    public static z getLoginClient() {
        if (loginClient == null) {
            synchronized (HttpClientFactory.class) {
                if (loginClient == null) {
                    z.a_2 builder = new z.a_2();
                    builder.a(new EncryptedFormInterceptor());
                    builder.a(new HeaderSignInterceptor());
                    builder.a(100, TimeUnit.SECONDS);
                    builder.b(100, TimeUnit.SECONDS);
                    builder.c(100, TimeUnit.SECONDS);
                    builder.c(true);
                    builder.a(new EncryptedResponseInterceptor());
                    if (BaseApplication.isDebug()) {
                        LoginHttpLogInterceptor logInterceptor = new LoginHttpLogInterceptor();
                        logInterceptor.setLevel(LogLevel.BODY);
                        builder.a(logInterceptor);
                    }
                    loginClient = builder.c();
                }
            }
        }
        return loginClient;
    }

    private static volatile z userClient;

    public static z getUserClient() {
        if (userClient == null) {
            synchronized (HttpClientFactory.class) {
                if (userClient == null) {
                    z.a_2 builder = new z.a_2();
                    builder.a(new FormParamInterceptor());
                    builder.a(new HeaderSignInterceptor());
                    builder.a(100, TimeUnit.SECONDS);
                    builder.b(100, TimeUnit.SECONDS);
                    builder.c(100, TimeUnit.SECONDS);
                    builder.c(true);
                    builder.a(new TokenInterceptor());
                    if (BaseApplication.isDebug()) {
                        HttpLogInterceptor logInterceptor = new HttpLogInterceptor();
                        logInterceptor.setLevel(LogLevel.BODY);
                        builder.a(logInterceptor);
                    }
                    userClient = builder.c();
                }
            }
        }
        return userClient;
    }


    /**
     * 自定义OkHttpClient
     */
    public static z buildClient(InterceptorProvider interceptorProvider) {
        synchronized (HttpClientFactory.class) {
            z.a_2 builder = new z.a_2();
            builder.a(100, TimeUnit.SECONDS);
            builder.b(100, TimeUnit.SECONDS);
            builder.c(100, TimeUnit.SECONDS);
            builder.a(InterceptorFactory.getPrimaryInterceptor());
            builder.a(InterceptorFactory.getSecondaryInterceptor());
            builder.c(true);
            if (interceptorProvider == null) {
                interceptorProvider = new InterceptorProvider();
            }
            builder.a(interceptorProvider.getAppInterceptor());
            builder.a(interceptorProvider.getHeaderInterceptor());
            builder.a(interceptorProvider.getNetworkInterceptor());
            for (w interceptor : interceptorProvider.customInterceptors) {
                builder.a(interceptor);
            }
            if (BaseApplication.isDebug()) {
                interceptorProvider.getLogInterceptor().setLevel(LogLevel.BODY);
                builder.a(interceptorProvider.getLogInterceptor());
            }
            return builder.c();
        }
    }
}
