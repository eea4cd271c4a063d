/*
 * Base for per-backend API holders: a subclass supplies a URL for each environment and a client
 * choice, and getRetrofit builds one Retrofit for that instance on first use and reuses it. The
 * environment picks the URL, which is passed through ServerConfig.pointed. The client is chosen
 * once at build time, so later environment or client changes do not reach an instance already
 * built.
 */
package com.elrira.library.net;

import com.elrira.library.net.interceptor.InterceptorProvider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseRetrofitService {

    private volatile Retrofit retrofit = null;

    public abstract String getDebugUrl();

    public abstract String getReleaseUrl();

    public abstract String getGrayUrl();

    public abstract boolean useLoginClient();

    public abstract boolean useDefaultClient();

    public abstract InterceptorProvider getClientConfig();

    /**
     * Reads the value set by ServerConfig.setApiEnv, not BaseApplication.getApiType, which the
     * ServerConfig URL getters use.
     */
    public ServerConfig.ApiEnv getApiEnv() {
        return ServerConfig.getApiEnv();
    }

    public <T> T createService(Class<T> serviceClass) {
        return getRetrofit().create(serviceClass);
    }

    public Retrofit getRetrofit() {
        if (retrofit == null) {
            // Locks the RetrofitFactory class, so this build never runs alongside a
            // RetrofitFactory build.
            synchronized (RetrofitFactory.class) {
                if (retrofit == null) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    builder.baseUrl(resolveBaseUrl(getApiEnv()))
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    // A non-null provider wins and gets its own new client; otherwise the login
                    // client, then the default client, then the user client.
                    if (getClientConfig() != null) {
                        builder.client(HttpClientFactory.buildClient(getClientConfig()));
                    } else if (useLoginClient()) {
                        builder.client(HttpClientFactory.getLoginClient());
                    } else if (useDefaultClient()) {
                        builder.client(HttpClientFactory.getDefaultClient());
                    } else {
                        builder.client(HttpClientFactory.getUserClient());
                    }
                    retrofit = builder.build();
                }
            }
        }
        return retrofit;
    }

    private String resolveBaseUrl(ServerConfig.ApiEnv apiEnv) {
        String baseUrl = "";
        // A null environment makes this switch throw NullPointerException; GRAY, for example,
        // takes getGrayUrl.
        switch (apiEnv) {
            case DEBUG:
                baseUrl = getDebugUrl();
                break;
            case RELEASE:
                baseUrl = getReleaseUrl();
                break;
            case GRAY:
                baseUrl = getGrayUrl();
                break;
        }
        return ServerConfig.pointed(baseUrl);
    }
}
