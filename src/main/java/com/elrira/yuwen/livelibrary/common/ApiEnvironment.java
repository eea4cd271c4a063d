/*
 * Holds the one shared Retrofit setup for the live library: debug, release and gray base URLs,
 * plus a client built from interceptors. That client signs requests, adds default parameters and
 * refreshes tokens. The instance is created on first use with double-checked locking, so every
 * caller shares one configuration.
 */
package com.elrira.yuwen.livelibrary.common;

import com.elrira.library.net.BaseRetrofitService;
import com.elrira.library.net.interceptor.InterceptorProvider;

public class ApiEnvironment extends BaseRetrofitService {

    /**
     * volatile lets the unlocked null check in getInstance see a fully built instance once another
     * thread has published it.
     */
    private static volatile ApiEnvironment instance;

    private ApiEnvironment() {
    }

    public static ApiEnvironment getInstance() {
        if (instance == null) {
            synchronized (ApiEnvironment.class) {
                if (instance == null) {
                    instance = new ApiEnvironment();
                }
            }
        }
        return instance;
    }

    @Override
    public InterceptorProvider getClientConfig() {
        InterceptorProvider provider = new InterceptorProvider();
        provider.tokenRefreshEnabled = false;
        // The 2 is sent as the roleType header on each request this interceptor handles.
        provider.setHeaderInterceptor(new SignInterceptor(2));
        provider.addInterceptor(new SignedRequestInterceptor());
        provider.addInterceptor(new TokenRefresher());
        return provider;
    }

    @Override
    public String getDebugUrl() {
        return "http://api-dev.example";
    }

    @Override
    public String getReleaseUrl() {
        return "https://api.example";
    }

    @Override
    public String getGrayUrl() {
        return "https://api-gray.example";
    }

    @Override
    public boolean useLoginClient() {
        return false;
    }

    @Override
    public boolean useDefaultClient() {
        return false;
    }
}
