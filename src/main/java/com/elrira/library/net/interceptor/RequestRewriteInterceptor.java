/*
 * Subclasses build a replacement request from the chain, and intercept sends that request onward
 * in place of the original.
 */
package com.elrira.library.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class RequestRewriteInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = buildRequest(chain);
        return chain.proceed(request);
    }

    /**
     * 由子类实现
     */
    public abstract Request buildRequest(Interceptor.Chain chain);
}
