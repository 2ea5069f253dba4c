/*
 * Delegates each hostname check to HttpsURLConnection's default verifier, looked up anew on every
 * call, so a later change to that default applies.
 */
package app.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks hostnames with the platform's default hostname verifier.
 */

final class DefaultHostnameVerifier implements HostnameVerifier {

    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
