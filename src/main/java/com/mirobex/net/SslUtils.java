/*
 * Creates an SSLContext initialised with the platform's default key managers, trust managers and
 * random source.
 */
package com.mirobex.net;

import javax.net.ssl.SSLContext;

/**
 * SSL上下文工具类
 *
 */
public class SslUtils {

    public static SSLContext createSslContext() throws Exception {

        // 使用系统默认的证书校验
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, null, null);
        return sslContext;
    }

}
