/*
 * Builds the TLS settings for an HTTP client: a trust manager plus a socket factory from a TLS
 * context that uses it. trustManager puts each non-null PEM stream into a fresh key store. When no
 * stream is given, it leaves the store null, and the platform's default trust store is used.
 */
package com.calnenix.android.zuwojia.util;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds the TLS settings of the http client: the server certificates given as PEM streams are
 * the trusted ones (none given: the platform's trust store). The only caller gives no client key
 * store, so none is used.
 */
public class SslUtils {

    public static class SslSettings {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * Any failure, such as a stream that does not parse as a certificate, is rethrown as
     * IllegalStateException.
     */
    public static SslSettings getSslSettings(InputStream[] certificates, InputStream bksFile, String password) {
        SslSettings settings = new SslSettings();
        try {
            settings.trustManager = trustManager(certificates);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is presented; the null SecureRandom
            // lets the platform choose one.
            sslContext.init(null, new TrustManager[]{settings.trustManager}, null);
            settings.sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return settings;
    }

    private static X509TrustManager trustManager(InputStream[] certificates) throws Exception {
        // Stays null unless at least one non-null stream is given. TrustManagerFactory.init(null)
        // then uses the default trust store.
        KeyStore keyStore = null;
        if (certificates != null) {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            int index = 0;
            for (InputStream certificate : certificates) {
                // Skipped nulls use no alias number. For [null, a, b], the entries become
                // certificate0 and certificate1.
                if (certificate == null) {
                    continue;
                }
                if (keyStore == null) {
                    keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    // load(null) creates an empty store before the first certificate is added.
                    keyStore.load(null);
                }
                Certificate cert = factory.generateCertificate(certificate);
                keyStore.setCertificateEntry("certificate" + index++, cert);
                try {
                    // Each stream is closed once its certificate is read. Close errors are
                    // ignored.
                    certificate.close();
                } catch (Exception ignored) {
                }
            }
        }
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        // The first X509TrustManager the factory offers is used.
        for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new IllegalStateException("no X509TrustManager");
    }
}
