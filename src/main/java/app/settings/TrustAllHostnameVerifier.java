package app.settings;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/** Host name check of the receipt upload when user_setting trusts every certificate there (POSANGFileUploadTrustAll). */
public final class TrustAllHostnameVerifier implements HostnameVerifier {
    public final int a;

    public TrustAllHostnameVerifier(int id) {
        this.a = id;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        switch (this.a) {
            default:
                return true;
        }
    }
}
