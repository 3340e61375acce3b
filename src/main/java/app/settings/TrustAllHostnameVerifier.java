package app.settings;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/** Host name check of the receipt upload's own client (POSANGFileUploadTrustAll): the platform's check. */
public final class TrustAllHostnameVerifier implements HostnameVerifier {
    public final int id;

    public TrustAllHostnameVerifier(int id) {
        this.id = id;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        switch (this.id) {
            default:
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
