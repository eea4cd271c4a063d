package com.elrira.library.net.interceptor;

import android.os.Build;

import com.elrira.library.base.BaseApplication;
import com.elrira.library.netstatus.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The interceptors that every custom client starts with: the first fails a call at once while
 * the device is offline; the second names the app in the User-Agent header.
 */
public class InterceptorFactory {

    public static Interceptor getPrimaryInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                if (BaseApplication.getContext() != null && !NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
                    throw new IOException("network unavailable");
                }
                return chain.proceed(chain.request());
            }
        };
    }

    public static Interceptor getSecondaryInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder()
                        .header("User-Agent", "YML Android " + (Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "debug"))
                        .build());
            }
        };
    }
}
