package app.di;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks certificate hostnames with the platform's default verifier.
 */
public final class AllowAllHostnameVerifier implements HostnameVerifier {

    public static final AllowAllHostnameVerifier INSTANCE = new AllowAllHostnameVerifier();

    private AllowAllHostnameVerifier() {
        // Reached only via the INSTANCE singleton.
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // A missing hostname or session is rejected before the default verifier is consulted.
        if (hostname == null || session == null) {
            return false;
        }
        // The default is looked up on each call, so a later change to it takes effect.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
