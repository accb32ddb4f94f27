/*
 * Implements X509TrustManager by passing every client and server check, and the accepted-issuer
 * list, to the platform's default X509 trust manager.
 */
package app.support;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {
    /**
     * Looked up when each instance is created, so a lookup failure surfaces as an
     * IllegalStateException from the constructor.
     */
    private final X509TrustManager platformDefault = platformTrustManager();

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // Reached when the factory yields no X509TrustManager; when there are several, the first
        // one wins.
        throw new IllegalStateException("No X509TrustManager available");
    }

    @Override  // javax.net.ssl.X509TrustManager
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        this.platformDefault.checkClientTrusted(chain, authType);
    }

    @Override  // javax.net.ssl.X509TrustManager
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Any CertificateException from the platform manager propagates unchanged to the caller,
        // rejecting the chain.
        this.platformDefault.checkServerTrusted(chain, authType);
    }

    @Override  // javax.net.ssl.X509TrustManager
    public final X509Certificate[] getAcceptedIssuers() {
        return this.platformDefault.getAcceptedIssuers();
    }
}
