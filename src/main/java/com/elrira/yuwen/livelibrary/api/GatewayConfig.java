/*
 * Lazily created singleton that configures the gateway Retrofit client. It picks the base URL by
 * API environment and installs one header interceptor plus two further interceptors. It uses the
 * default client rather than the login client.
 */
package com.elrira.yuwen.livelibrary.api;

import com.elrira.library.net.BaseRetrofitService;
import com.elrira.library.net.interceptor.InterceptorProvider;
import com.elrira.yuwen.livelibrary.common.SignInterceptor;
import com.elrira.yuwen.livelibrary.common.SignedRequestInterceptor;
import com.elrira.yuwen.livelibrary.common.TokenRefresher;

public class GatewayConfig extends BaseRetrofitService {

    /**
     * Being volatile lets the double-checked locking in getInstance publish a fully built instance
     * to other threads.
     */
    private static volatile GatewayConfig instance;

    private GatewayConfig() {

    }

    public static GatewayConfig getInstance() {
        if (instance == null) {
            synchronized (GatewayConfig.class) {
                if (instance == null) {
                    instance = new GatewayConfig();
                }
            }
        }
        return instance;
    }

    public String getBaseUrl() {
        String url = "";
        // An environment outside the three cases leaves the URL as "".
        switch (getApiEnv()) {
            case DEBUG: {
                url = getDebugUrl();
                break;
            }
            case RELEASE: {
                url = getReleaseUrl();
                break;
            }
            case GRAY: {
                url = getGrayUrl();
                break;
            }
        }
        return url;
    }

    @Override
    public boolean useDefaultClient() {
        return true;
    }

    @Override
    public InterceptorProvider getClientConfig() {
        InterceptorProvider interceptorProvider = new InterceptorProvider();
        interceptorProvider.setHeaderInterceptor(new SignInterceptor(2));
        // Interceptors are added in this order, the request-signing one before the token
        // refresher.
        interceptorProvider.addInterceptor(new SignedRequestInterceptor());
        interceptorProvider.addInterceptor(new TokenRefresher());
        return interceptorProvider;
    }

    @Override
    public boolean useLoginClient() {
        return false;
    }

    @Override
    public String getDebugUrl() {
        return "https://dev.gateway.test.example";
    }

    @Override
    public String getReleaseUrl() {
        return "https://gateway.live.example";
    }

    @Override
    public String getGrayUrl() {
        // Same host as the release URL.
        return "https://gateway.live.example";
    }

}
