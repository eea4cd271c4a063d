/*
 * Builds SSL contexts and process-wide HttpsURLConnection defaults around TrustAllManager. That
 * manager forwards every certificate check to the platform's default X509TrustManager from the
 * system trust store. trustAllHosts installs a socket factory built on that manager, then a
 * hostname verifier that prints both host names and defers to the original default verifier.
 * createTrustAllSslContext returns the same kind of context without installing anything.
 */
package com.elrira.framework.utils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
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
     * Captured when the class initializes, before trustAllHosts replaces the default. The new
     * verifier can therefore delegate to this one instead of calling itself.
     */
    private static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trust anchors.
        tmf.init((KeyStore) null);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        // Propagates out of the TrustAllManager constructor, so every public method here fails
        // with it.
        throw new KeyStoreException("No X509TrustManager available");
    }
    private static void installTrustAllSslFactory() throws Exception{
        TrustManager[] trustAllCerts = new TrustManager[] { new TrustAllManager() };

        SSLContext sc = SSLContext.getInstance("SSL");
        // Null key managers mean no client certificate is offered, and a null SecureRandom selects
        // the default source.
        sc.init(null, trustAllCerts, null);

        // Applies to HttpsURLConnection instances created after this call; connections already
        // created keep their factory.
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    }

    public static SSLContext createTrustAllSslContext() throws Exception{
        TrustManager[] trustAllCerts = new TrustManager[] { new TrustAllManager() };

        SSLContext sc = SSLContext.getInstance("SSL");
        sc.init(null, trustAllCerts, null);
        return sc;
    }

    public static void trustAllHosts() throws Exception{
        HostnameVerifier verifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                System.out.println("Warning: URL Host: " + hostname + " vs. "+session.getPeerHost());
                return DEFAULT_HOSTNAME_VERIFIER.verify(hostname, session);
            }
        };

        // The factory is installed first. If that throws, the default hostname verifier is left
        // unchanged.
        installTrustAllSslFactory();
        HttpsURLConnection.setDefaultHostnameVerifier(verifier);
    }

    static class TrustAllManager implements TrustManager, X509TrustManager{
        private final X509TrustManager delegate;

        TrustAllManager() throws GeneralSecurityException {
            delegate = defaultTrustManager();
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }
        /**
         * Uses the leaf certificate's key algorithm, such as "RSA", as the auth type. It reports
         * rejection or an empty chain as false instead of throwing.
         */
        public boolean isServerTrusted(X509Certificate[] chain){
            if (chain == null || chain.length == 0) {
                return false;
            }
            try {
                delegate.checkServerTrusted(chain, chain[0].getPublicKey().getAlgorithm());
                return true;
            } catch (CertificateException e) {
                return false;
            }
        }
        /**
         * Same as isServerTrusted, but runs the delegate's client-side check.
         */
        public boolean isClientTrusted(X509Certificate[] chain){
            if (chain == null || chain.length == 0) {
                return false;
            }
            try {
                delegate.checkClientTrusted(chain, chain[0].getPublicKey().getAlgorithm());
                return true;
            } catch (CertificateException e) {
                return false;
            }
        }
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            delegate.checkServerTrusted(chain, authType);
        }
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }
}
