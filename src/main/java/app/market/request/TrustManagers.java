package app.market.request;

import javax.net.ssl.X509TrustManager;

import network.PlatformTrustManager;

public final class TrustManagers {

    /** Trust manager for a trusted trade domain: the platform's authorities check its chain. */
    public static X509TrustManager createTrustManager(String domain) {
        return new PlatformTrustManager();
    }
}
