/*
 * Logs each call through the inherited logger at the inherited level, then returns the real
 * response unchanged; subclasses change how a body reads by overriding readable.
 */
package com.elrira.library.net.interceptor;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs each call: the method and URL (BASIC), the headers (HEADERS), and the plain-text request
 * and response bodies (BODY).
 */
public class UnencryptedLoggingInterceptor extends LoggingInterceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // NONE sends the request on with no logging and no copying of bodies.
        if (level == LogLevel.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        if (level == LogLevel.HEADERS || level == LogLevel.BODY) {
            logger.log(request.headers().toString());
        }
        if (level == LogLevel.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            // The body is written into a separate buffer for the log, and only text that
            // isPlaintext accepts is logged.
            request.body().writeTo(buffer);
            if (isPlaintext(buffer)) {
                logger.log(readable(buffer.readString(UTF8)));
            }
        }
        Response response = chain.proceed(request);
        logger.log("<-- " + response.code() + " " + response.request().url());
        ResponseBody body = response.body();
        if (level == LogLevel.BODY && body != null && !hasEncodedBody(response.headers())) {
            BufferedSource source = body.source();
            // Buffers the whole response body, and clone reads from a copy, so the caller still
            // gets every byte.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            if (isPlaintext(buffer)) {
                logger.log(readable(buffer.clone().readString(UTF8)));
            }
        }
        return response;
    }

    /** The body as it is logged. */
    protected String readable(String body) {
        return body;
    }
}
