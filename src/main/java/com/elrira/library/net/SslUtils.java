/*
 * Sets up HTTPS for HttpsURLConnection with an SSL context whose trust manager passes every
 * certificate check to the platform's default X509 trust manager. createTrustAllContext returns
 * such a context for callers to use. disableHostnameVerification installs one as the process-wide
 * socket factory, together with a hostname verifier that logs and then delegates to the platform
 * verifier.
 */
package com.elrira.library.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

    /**
     * Read once at class load, before disableHostnameVerification replaces the default, so the new
     * verifier can delegate to the original instead of calling itself.
     */
    private static final HostnameVerifier PLATFORM_HOSTNAME_VERIFIER =
            HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * 根据默认配置创建SSLContext对象及系统证书校验，并设为HttpsURLConnection的默认SocketFactory
     */
    private static void installTrustAllSocketFactory() throws Exception
    {
        // Null key managers and a null SecureRandom make init fall back to provider defaults.
        TrustManager[] trustAllCerts = { new TrustAllManager() };
        // Install the trust manager
        SSLContext sc = SSLContext.getInstance("SSL");
        sc.init(null, trustAllCerts, null);
        // Affects every HttpsURLConnection created afterwards in the process.
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    }

    /**
     * 创建使用系统证书校验的SSLContext
     */
    public static SSLContext createTrustAllContext() throws Exception {
        TrustManager[] trustAllCerts = { new TrustAllManager() };
        SSLContext sc = SSLContext.getInstance("SSL");
        sc.init(null, trustAllCerts, null);
        return sc;
    }

    /**
     * 使用系统默认的Host验证及证书校验
     */
    public static void disableHostnameVerification() throws Exception {
        // Prints the requested host beside the session's peer host on each check, then returns the
        // platform verifier's answer.
        HostnameVerifier allHostsValid = new HostnameVerifier() {

            @Override
            public boolean verify(String hostname, SSLSession session) {

                System.out.println("Warning: URL Host: " + hostname + " vs. "
                        + session.getPeerHost());
                return PLATFORM_HOSTNAME_VERIFIER.verify(hostname, session);
            }
        };
        installTrustAllSocketFactory();
        HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);
    }

    static class TrustAllManager implements TrustManager, X509TrustManager {

        /**
         * Builds a new factory on every call, initialised with a null KeyStore so it loads the
         * system trust store. It returns the first X509TrustManager, and provider errors surface
         * as CertificateException.
         */
        private X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("No X509TrustManager available");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                // Returns an empty array instead of throwing when no platform trust manager can be
                // obtained.
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }

        public boolean isTrustedChain(X509Certificate[] certs) {
            return true;
        }

        public boolean isTrustedAuthType(X509Certificate[] certs) {
            return true;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] certs, String authType)
                throws CertificateException {
            platformTrustManager().checkClientTrusted(certs, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certs, String authType)
                throws CertificateException {
            // A chain the platform rejects throws here, which aborts the handshake.
            platformTrustManager().checkServerTrusted(certs, authType);
        }
    }
}
