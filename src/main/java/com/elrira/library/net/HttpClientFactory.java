/*
 * Builds the OkHttpClients behind the Retrofit instances: three shared clients created lazily
 * under the class lock and reused for the process, plus buildClient, which makes a new client on
 * every call from an InterceptorProvider. All of them use 100-second connect, read and write
 * timeouts and retry on connection failure. OkHttp runs application interceptors on the request in
 * the order they are added. So in each client the form or encryption interceptor runs before
 * HeaderSignInterceptor, and the log interceptor, added last and only in debug builds, sees the
 * finished request and the response before the others process it.
 */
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

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpClientFactory {


    private HttpClientFactory() {
    }

    /**
     * Volatile so the double-checked read outside the lock sees a fully built client.
     */
    private static volatile OkHttpClient defaultClient;

    /**
     * Form parameters, then header signing, then token refresh; isDebug is read only once, when
     * the client is first built.
     */
    public static OkHttpClient getDefaultClient() {
        if (defaultClient == null) {
            synchronized (HttpClientFactory.class) {
                if (defaultClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.addInterceptor(new FormParamInterceptor());
                    builder.addInterceptor(new HeaderSignInterceptor());
                    builder.connectTimeout(100, TimeUnit.SECONDS);
                    builder.readTimeout(100, TimeUnit.SECONDS);
                    builder.writeTimeout(100, TimeUnit.SECONDS);
                    builder.retryOnConnectionFailure(true);
                    builder.addInterceptor(new TokenRefreshInterceptor());
                    if (BaseApplication.isDebug()) {
                        HttpLogInterceptor logInterceptor = new HttpLogInterceptor();
                        logInterceptor.setLevel(LogLevel.BODY);
                        builder.addInterceptor(logInterceptor);
                    }
                    defaultClient = builder.build();
                }
            }
        }
        return defaultClient;
    }

    private static volatile OkHttpClient loginClient;

    /**
     * Same as the default client, but EncryptedFormInterceptor takes the place of the form
     * interceptor, and EncryptedResponseInterceptor sits last before logging, so the log shows the
     * response before that interceptor handles it.
     */
    public static OkHttpClient getLoginClient() {
        if (loginClient == null) {
            synchronized (HttpClientFactory.class) {
                if (loginClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.addInterceptor(new EncryptedFormInterceptor());
                    builder.addInterceptor(new HeaderSignInterceptor());
                    builder.connectTimeout(100, TimeUnit.SECONDS);
                    builder.readTimeout(100, TimeUnit.SECONDS);
                    builder.writeTimeout(100, TimeUnit.SECONDS);
                    builder.retryOnConnectionFailure(true);
                    builder.addInterceptor(new EncryptedResponseInterceptor());
                    if (BaseApplication.isDebug()) {
                        LoginHttpLogInterceptor logInterceptor = new LoginHttpLogInterceptor();
                        logInterceptor.setLevel(LogLevel.BODY);
                        builder.addInterceptor(logInterceptor);
                    }
                    loginClient = builder.build();
                }
            }
        }
        return loginClient;
    }

    private static volatile OkHttpClient userClient;

    /**
     * Same chain as the default client, except that TokenInterceptor replaces
     * TokenRefreshInterceptor.
     */
    public static OkHttpClient getUserClient() {
        if (userClient == null) {
            synchronized (HttpClientFactory.class) {
                if (userClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.addInterceptor(new FormParamInterceptor());
                    builder.addInterceptor(new HeaderSignInterceptor());
                    builder.connectTimeout(100, TimeUnit.SECONDS);
                    builder.readTimeout(100, TimeUnit.SECONDS);
                    builder.writeTimeout(100, TimeUnit.SECONDS);
                    builder.retryOnConnectionFailure(true);
                    builder.addInterceptor(new TokenInterceptor());
                    if (BaseApplication.isDebug()) {
                        HttpLogInterceptor logInterceptor = new HttpLogInterceptor();
                        logInterceptor.setLevel(LogLevel.BODY);
                        builder.addInterceptor(logInterceptor);
                    }
                    userClient = builder.build();
                }
            }
        }
        return userClient;
    }


    /**
     * 自定义OkHttpClient
     */
    public static OkHttpClient buildClient(InterceptorProvider interceptorProvider) {
        // Shares the class lock with the lazy getters; the result is not cached, so each call
        // yields a separate client with its own connection pool.
        synchronized (HttpClientFactory.class) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(100, TimeUnit.SECONDS);
            builder.readTimeout(100, TimeUnit.SECONDS);
            builder.writeTimeout(100, TimeUnit.SECONDS);
            // InterceptorFactory's two interceptors run first, ahead of every provider
            // interceptor.
            builder.addInterceptor(InterceptorFactory.getPrimaryInterceptor());
            builder.addInterceptor(InterceptorFactory.getSecondaryInterceptor());
            builder.retryOnConnectionFailure(true);
            // A null provider falls back to a default InterceptorProvider.
            if (interceptorProvider == null) {
                interceptorProvider = new InterceptorProvider();
            }
            builder.addInterceptor(interceptorProvider.getAppInterceptor());
            builder.addInterceptor(interceptorProvider.getHeaderInterceptor());
            builder.addInterceptor(interceptorProvider.getNetworkInterceptor());
            // Custom interceptors follow in list order after the provider's three.
            for (Interceptor interceptor : interceptorProvider.customInterceptors) {
                builder.addInterceptor(interceptor);
            }
            if (BaseApplication.isDebug()) {
                // This changes the level on the provider's own log interceptor object, so it stays
                // at BODY wherever that object is used afterwards.
                interceptorProvider.getLogInterceptor().setLevel(LogLevel.BODY);
                builder.addInterceptor(interceptorProvider.getLogInterceptor());
            }
            return builder.build();
        }
    }
}
