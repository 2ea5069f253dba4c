/*
 * Forwards client and server chain checks to the first X509TrustManager from the platform's
 * default TrustManagerFactory. The delegate is resolved once per instance at construction. If none
 * is found, every check throws CertificateException and no issuers are accepted.
 */
package app.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/*
 * Checks certificate chains against the platform's default trust store.
 */

final class SystemTrustManager implements X509TrustManager {

    /**
     * Set when the instance is built; null if the factory threw or offered no X509 manager.
     */
    private final X509TrustManager systemTrustManager = findSystemTrustManager();

    private static X509TrustManager findSystemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory fall back to the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // no usable platform trust manager; every chain is rejected
        }
        // Reached when the factory yields no X509TrustManager or throws a
        // GeneralSecurityException.
        return null;
    }

    private X509TrustManager requireSystemTrustManager() throws CertificateException {
        if (systemTrustManager == null) {
            throw new CertificateException("No platform trust manager available");
        }
        return systemTrustManager;
    }

    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        requireSystemTrustManager().checkClientTrusted(chain, authType);
    }

    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        requireSystemTrustManager().checkServerTrusted(chain, authType);
    }

    public final X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array rather than null when there is no delegate.
        return systemTrustManager == null ? new X509Certificate[0] : systemTrustManager.getAcceptedIssuers();
    }
}
