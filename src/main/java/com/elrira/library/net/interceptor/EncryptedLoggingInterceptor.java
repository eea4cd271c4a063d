package com.elrira.library.net.interceptor;

import com.elrira.library.util.SignUtils;

/**
 * Logs the calls of the encrypted protocol, with each encrypted answer decrypted for reading.
 */
public class EncryptedLoggingInterceptor extends UnencryptedLoggingInterceptor {

    @Override
    protected String readable(String body) {
        if (body.isEmpty() || body.startsWith("{") || body.contains("=")) {
            return body;
        }
        try {
            return SignUtils.decrypt(body);
        } catch (IllegalStateException e) {
            return body;
        }
    }
}
