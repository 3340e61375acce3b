package app.settings;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/** Host name check of the receipt upload when user_setting trusts every certificate there (POSANGFileUploadTrustAll). */
public final class TrustAllHostnameVerifier implements HostnameVerifier {
    public final int id;

    public TrustAllHostnameVerifier(int id) {
        this.id = id;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        switch (this.id) {
            default:
                return true;
        }
    }
}
