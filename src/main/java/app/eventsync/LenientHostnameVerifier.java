/*
 * Both modes hand the check to the platform's default hostname verifier and return its answer
 * unchanged. Mode 0 first reads ApiClient.HOLDER, which runs ApiClient's static initializer on
 * first use.
 */
package app.eventsync;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hostname verifier installed on the HTTP client.
 */
public final class LenientHostnameVerifier implements HostnameVerifier {

    public static final LenientHostnameVerifier TRUST_ALL =
            new LenientHostnameVerifier(0);
    public static final LenientHostnameVerifier TRUST_ALL_SECONDARY =
            new LenientHostnameVerifier(1);

    /**
     * Only 0 gets distinct handling; every other value behaves the same as 1.
     */
    public final int mode;

    public LenientHostnameVerifier(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean verify(final String hostname, final SSLSession session) {
        switch (mode) {
            case 0:
                {
                    // Touching the holder makes sure the API client is initialised
                    ApiClient.SingletonHolder holder = ApiClient.HOLDER;
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            // Any mode other than 0 takes this branch, including 1 for TRUST_ALL_SECONDARY.
            default:
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
