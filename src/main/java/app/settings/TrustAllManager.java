/*
 * Implements X509TrustManager by passing every client check, server check and accepted-issuer
 * query to one PlatformTrustManager, so its certificate decisions are that class's decisions.
 */
package app.settings;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import network.PlatformTrustManager;

public final class TrustAllManager implements X509TrustManager {
    /**
     * One delegate per instance, created with the manager.
     */
    public final PlatformTrustManager platform = new PlatformTrustManager();

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        this.platform.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        this.platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return this.platform.getAcceptedIssuers();
    }
}
